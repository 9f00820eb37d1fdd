package ralvivan;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.IntegratedGame;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3222;
import net.minecraft.class_437;

/** Test helper: boots the game with the mod and acts as a player would. */
final class Play {
    private Play() {
    }

    static IntegratedGame start(Path world) {
        return IntegratedGame.start(world, "Player");
    }

    /** An echo book with a new network, as crafting makes it. */
    static class_1799 linkedBook(IntegratedGame game, int count) {
        class_1799 book = new class_1799(RalviVan.ECHO_BOOK, count);
        EchoBookItem.setLinkId(book, EchoBookData.get(game.player.method_51469()).createNetwork());
        return book;
    }

    static class_437 screen(IntegratedGame game) {
        return game.client.field_1755;
    }

    /** Left-clicks the centre of the widget that shows the text. */
    static void click(IntegratedGame game, String label) {
        class_339 widget = widget(game, label);
        screen(game).method_25402(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0, 0);
    }

    static class_339 widget(IntegratedGame game, String label) {
        return screen(game).getWidgets().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    static void type(IntegratedGame game, String text) {
        text.chars().forEach(c -> screen(game).method_25400((char) c, 0));
    }

    static void key(IntegratedGame game, int keyCode) {
        screen(game).method_25404(keyCode, 0, 0);
    }

    /** Every text the open screen draws. */
    static List<String> drawnTexts(IntegratedGame game) {
        return draw(game).texts.stream().map(class_332.DrawnText::text).toList();
    }

    /** What the open screen draws. */
    static class_332 draw(IntegratedGame game) {
        class_332 context = new class_332();
        screen(game).method_25394(context, 0, 0, 0);
        return context;
    }

    /** A packet with a link id from a player's client, delivered to the server as coming from that player. */
    static void sendAs(class_3222 player, class_2960 channel, String linkId) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        player.networkHandler.receivePacket(channel, buf);
    }

    /** A page update from a player's client. */
    static void sendPages(class_3222 player, String linkId, String... pages) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        buf.method_10804(pages.length);
        for (String page : pages) {
            buf.method_10814(page);
        }
        player.networkHandler.receivePacket(EchoBookNetworking.UPDATE_PAGES, buf);
    }

    /** The channels of the packets kept on a player's connection. */
    static List<String> channelsSentTo(class_3222 player) {
        return player.networkHandler.sentPackets.stream().map(entry -> entry.getKey().method_12832()).toList();
    }
}
