// Stand-in for Minecraft 1.20.1, not the mod's code: ServerChunkManager, which brings block changes
// to the clients of the players in its world.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    class_3215(class_3218 world) {
        this.world = world;
    }

    /** Sends the block state and the block entity's update packet, if it has one. */
    public void method_14128(class_2338 pos) {
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            class_310 client = player.networkHandler.client;
            if (client == null || client.field_1687 == null) {
                continue;
            }
            client.field_1687.setBlockState(pos, world.method_8320(pos));
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity != null && blockEntity.method_38235() instanceof class_2622 packet
                    && client.field_1687.method_8321(packet.pos()) != null) {
                client.field_1687.method_8321(packet.pos()).method_11014(packet.nbt());
            }
        }
    }
}
