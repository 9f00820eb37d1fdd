// Stand-in for Minecraft 1.20.1, not the mod's code: ClientPlayNetworkHandler, the client's end of
// its connection to the integrated server.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_634 implements PacketSender {
    private final class_3244 serverConnection;

    public class_634(class_3244 serverConnection) {
        this.serverConnection = serverConnection;
    }

    @Override
    public void sendPacket(class_2960 channel, class_2540 buf) {
        serverConnection.receivePacket(channel, buf);
    }
}
