// Stand-in for Minecraft 1.20.1, not the mod's code: ServerPlayNetworkHandler, the server's end of
// a player's connection. Packets go to the integrated client; for any other player they are kept
// here to be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class class_3244 implements PacketSender {
    public final class_3222 field_14140;
    public final List<Map.Entry<class_2960, class_2540>> sentPackets = new ArrayList<>();
    final class_310 client;

    public class_3244(class_3222 player, class_310 client) {
        this.field_14140 = player;
        this.client = client;
    }

    @Override
    public void sendPacket(class_2960 channel, class_2540 buf) {
        if (client != null) {
            ClientPlayNetworking.receive(client, channel, buf);
        } else {
            sentPackets.add(Map.entry(channel, buf));
        }
    }

    /** A packet from this player's own client reaching the server. */
    public void receivePacket(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(this, channel, buf);
    }
}
