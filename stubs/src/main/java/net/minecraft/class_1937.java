// Stand-in for Minecraft 1.20.1, not the mod's code: World, block states and block entities by
// position, and the signal a comparator beside each block would read.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2338, Integer> comparatorSignals = new HashMap<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.AIR.getDefaultState());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2680> getBlockStates() {
        return Map.copyOf(states);
    }

    /** A new block gets its own block entity, if it has one; the same block keeps it. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        states.put(pos, state);
        class_2586 blockEntity = blockEntities.get(pos);
        if (old.getBlock() == state.getBlock() && blockEntity != null) {
            blockEntity.setCachedState(state);
            return;
        }
        if (blockEntity != null) {
            blockEntities.remove(pos);
            onBlockEntityUnloaded(blockEntity);
        }
        blockEntity = state.getBlock().createBlockEntity(pos, state);
        if (blockEntity != null) {
            blockEntity.setWorld(this);
            blockEntities.put(pos, blockEntity);
            onBlockEntityLoaded(blockEntity);
        }
    }

    protected void onBlockEntityLoaded(class_2586 blockEntity) {
    }

    protected void onBlockEntityUnloaded(class_2586 blockEntity) {
    }

    /** Re-reads the comparator output of the lectern at the position. */
    public void method_8455(class_2338 pos, class_2248 block) {
        if (method_8321(pos) instanceof class_3722 lectern) {
            comparatorSignals.put(pos, lectern.method_17524());
        }
    }

    public int getComparatorSignal(class_2338 pos) {
        return comparatorSignals.getOrDefault(pos, 0);
    }
}
