package ralvivan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3722;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks loaded lecterns by dimension.
 * Updated via Fabric block entity load/unload events to avoid per-tick scanning.
 *
 * <p>Also provides {@link #notifyLinkChanged} to refresh comparator output of
 * lecterns holding an echo book with a changed link ID.
 */
public class EchoLecternTracker {

    /**
     * An empty set never stays in the map, because unload and notify both remove the world once
     * its set empties.
     */
    private static final Map<class_3218, Set<class_2338>> LECTERNS = new HashMap<>();

    /**
     * Register block entity load/unload callbacks for tracking lectern block entities.
     */
    public static void register() {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register((blockEntity, world) -> {
            if (blockEntity instanceof class_3722) {
                // Loading the same position twice is harmless because it goes into a set.
                LECTERNS.computeIfAbsent(world, w -> new HashSet<>())
                        .add(blockEntity.method_11016().method_10062());
            }
        });

        ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register((blockEntity, world) -> {
            if (!(blockEntity instanceof class_3722)) {
                return;
            }

            // An unload in a world with nothing tracked is ignored.
            Set<class_2338> positions = LECTERNS.get(world);
            if (positions == null) {
                return;
            }

            positions.remove(blockEntity.method_11016());
            if (positions.isEmpty()) {
                LECTERNS.remove(world);
            }
        });
    }

    /**
     * Update comparators next to lecterns whose echo book has the given link ID.
     * Positions that no longer hold a lectern are dropped from tracking.
     */
    public static void notifyLinkChanged(MinecraftServer server, String linkId) {
        for (class_3218 world : server.method_3738()) {
            Set<class_2338> positions = LECTERNS.get(world);
            if (positions == null || positions.isEmpty()) continue;

            // Iterate over a copy, because stale positions are removed from the live set inside
            // the loop. Removing them during direct iteration would throw
            // ConcurrentModificationException.
            Set<class_2338> copy = new HashSet<>(positions);

            for (class_2338 pos : copy) {
                class_2586 blockEntity = world.method_8321(pos);
                if (blockEntity instanceof class_3722 lectern) {
                    class_1799 book = lectern.method_17520();

                    // A lectern holding no echo book or an unlinked one stays tracked, since a
                    // lectern is still at that position.
                    if (!book.method_31574(RalviVan.ECHO_BOOK) || !EchoBookItem.hasLinkId(book)) {
                        continue;
                    }

                    String lecternLinkId = EchoBookItem.getLinkId(book);
                    // linkId must not be null. A null lecternLinkId just fails the match.
                    if (!linkId.equals(lecternLinkId)) {
                        continue;
                    }

                    // Link ID match — refresh comparator output
                    world.method_8455(pos, class_2246.field_16330);
                } else {
                    positions.remove(pos);
                }
            }

            // Drop the world entry once nothing remains, the same as the unload handler does.
            if (positions.isEmpty()) {
                LECTERNS.remove(world);
            }
        }
    }
}
