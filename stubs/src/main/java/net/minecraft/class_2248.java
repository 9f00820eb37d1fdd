// Stand-in for Minecraft 1.20.1, not the mod's code: Block.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    protected class_2680 defaultState = new class_2680(this, Map.of());

    public class_2680 getDefaultState() {
        return defaultState;
    }

    /** Null for a block without a block entity. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return null;
    }

    /** A player using the block; a pass lets the held item's use on the block run. */
    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }
}
