// Stand-in for Minecraft 1.20.1, not the mod's code: single player's start, an integrated server
// and a client with one player joined, and the player's actions as the game carries them out.
package net.minecraft;

import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.ModLoader;
import net.minecraft.server.MinecraftServer;

public final class IntegratedGame {
    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;

    private IntegratedGame(MinecraftServer server, class_310 client, class_3222 player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    public static IntegratedGame start(Path worldFolder, String playerName) {
        // The game's own items and blocks register before any mod loads.
        Objects.requireNonNull(class_1802.field_8674);
        Objects.requireNonNull(class_2246.field_16330);
        ModLoader.initializeMods();
        MinecraftServer server = new MinecraftServer(worldFolder);
        class_310 client = new class_310();
        return new IntegratedGame(server, client, server.connect(playerName, client));
    }

    /** Uses the main hand's item: the client's callbacks, then the server's. */
    public void useItem() {
        class_1657 clientPlayer = client.field_1724;
        UseItemCallback.EVENT.invoker().interact(clientPlayer, clientPlayer.getWorld(), class_1268.field_5808);
        UseItemCallback.EVENT.invoker().interact(player, player.getWorld(), class_1268.field_5808);
    }

    /** Uses the block at the position on the client, then on the server. */
    public class_1269 useBlock(class_2338 pos) {
        interactBlock(client.field_1724, new class_3965(pos));
        return interactBlock(player, new class_3965(pos));
    }

    /** The callbacks, then the block; where both pass, the held item's use on the block. */
    private static class_1269 interactBlock(class_1657 user, class_3965 hit) {
        class_1937 world = user.getWorld();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(user, world, class_1268.field_5808, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_2680 state = world.method_8320(hit.method_17777());
        result = state.getBlock().onUse(state, world, hit.method_17777(), user, class_1268.field_5808);
        class_1799 stack = user.method_5998(class_1268.field_5808);
        if (result != class_1269.field_5811 || stack.method_7960()) {
            return result;
        }
        return stack.getItem().method_7884(new class_1838(user, class_1268.field_5808, hit));
    }

    public static void main(String[] args) {
        IntegratedGame game = start(Path.of(args.length > 0 ? args[0] : "world"), "Player");
        System.out.println(game.player.method_7334().getName() + " joined the game");
        game.server.stop();
        System.out.println("Saved the world and stopped the server");
    }
}
