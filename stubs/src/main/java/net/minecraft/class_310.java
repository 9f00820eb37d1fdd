// Stand-in for Minecraft 1.20.1, not the mod's code: MinecraftClient, with its player, world,
// screen, clipboard and keyboard modifiers.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_327 textRenderer = new class_327();
    public final int width = 400;
    public final int height = 240;
    public class_437 field_1755;
    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_634 networkHandler;
    public String clipboard = "";
    public boolean controlDown;
    public boolean shiftDown;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens the screen at the window's size; null closes the current one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Joins the player's server: a client world with every block and block entity the chunks bring. */
    public void join(class_3222 player, class_1657 clientPlayer, class_1937 world) {
        networkHandler = new class_634(player.networkHandler);
        field_1687 = world;
        field_1724 = clientPlayer;
        class_3218 serverWorld = player.method_51469();
        serverWorld.getBlockStates().forEach((pos, state) -> {
            world.setBlockState(pos, state);
            if (serverWorld.method_8321(pos) != null && world.method_8321(pos) != null) {
                world.method_8321(pos).method_11014(serverWorld.method_8321(pos).method_16887());
            }
        });
    }
}
