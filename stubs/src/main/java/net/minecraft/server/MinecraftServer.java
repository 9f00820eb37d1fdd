// Stand-in for Minecraft 1.20.1, not the mod's code: the integrated server, one overworld saved in
// a world folder, its players and recipes.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.RecipeManager;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(Path worldFolder) {
        this.overworld = new class_3218(this, worldFolder);
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * A player joins with an offline profile. With a client, the client joins too; without one,
     * the player's packets are kept on its connection.
     */
    public class_3222 connect(String name, class_310 client) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        class_1661 inventory = new class_1661();
        class_3222 player = new class_3222(overworld, profile, inventory);
        player.networkHandler = new class_3244(player, client);
        playerManager.method_14571().add(player);
        if (client != null) {
            class_1937 clientWorld = new class_1937(true);
            client.join(player, new class_1657(clientWorld, profile, inventory), clientWorld);
        }
        return player;
    }

    public void disconnect(class_3222 player) {
        playerManager.method_14571().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, this);
    }

    /** Disconnects every player, then saves the world's states. */
    public void stop() {
        List.copyOf(playerManager.method_14571()).forEach(this::disconnect);
        overworld.method_17983().save();
    }
}
