// Stand-in for Fabric API, not the mod's code: the server's packet receivers by channel, and sends
// to a player's connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static void registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        RECEIVERS.put(channel, handler);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        player.networkHandler.sendPacket(channel, buf);
    }

    /** A packet that arrived from the client on the other end of this connection. */
    public static void receive(class_3244 connection, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            class_3222 player = connection.field_14140;
            handler.receive(player.method_51469().method_8503(), player, connection, buf, connection);
        }
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf,
                PacketSender responseSender);
    }
}
