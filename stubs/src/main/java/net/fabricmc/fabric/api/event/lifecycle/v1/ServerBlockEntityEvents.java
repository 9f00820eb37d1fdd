// Stand-in for Fabric API, not the mod's code: block entities loaded into and unloaded from a
// server world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

public final class ServerBlockEntityEvents {
    public static final Event<Load> BLOCK_ENTITY_LOAD = new Event<>(listeners -> (blockEntity, world) ->
            listeners.forEach(listener -> listener.onLoad(blockEntity, world)));
    public static final Event<Unload> BLOCK_ENTITY_UNLOAD = new Event<>(listeners -> (blockEntity, world) ->
            listeners.forEach(listener -> listener.onUnload(blockEntity, world)));

    private ServerBlockEntityEvents() {
    }

    public interface Load {
        void onLoad(class_2586 blockEntity, class_3218 world);
    }

    public interface Unload {
        void onUnload(class_2586 blockEntity, class_3218 world);
    }
}
