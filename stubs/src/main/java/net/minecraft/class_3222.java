// Stand-in for Minecraft 1.20.1, not the mod's code: ServerPlayerEntity and its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public class_3244 networkHandler;

    public class_3222(class_3218 world, GameProfile profile, class_1661 inventory) {
        super(world, profile, inventory);
    }

    public class_3218 method_51469() {
        return (class_3218) getWorld();
    }
}
