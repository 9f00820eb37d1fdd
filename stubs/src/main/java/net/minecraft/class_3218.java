// Stand-in for Minecraft 1.20.1, not the mod's code: ServerWorld, with its saved states and the
// block entity load and unload events.
package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 stateManager;
    private final class_3215 chunkManager = new class_3215(this);

    public class_3218(MinecraftServer server, Path folder) {
        super(false);
        this.server = server;
        this.stateManager = new class_26(folder.resolve("data"));
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return stateManager;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    /** Every change on the server is marked for clients. */
    @Override
    public void setBlockState(class_2338 pos, class_2680 state) {
        super.setBlockState(pos, state);
        chunkManager.method_14128(pos);
    }

    @Override
    protected void onBlockEntityLoaded(class_2586 blockEntity) {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(blockEntity, this);
    }

    @Override
    protected void onBlockEntityUnloaded(class_2586 blockEntity) {
        ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(blockEntity, this);
    }
}
