// Stand-in for Minecraft 1.20.1, not the mod's code: PlayerEntity, a profile, a world, a position
// and an inventory; the client's player and the server's share the inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_1657 {
    public final List<class_1799> droppedStacks = new ArrayList<>();
    private final class_1937 world;
    private final GameProfile profile;
    private final class_1661 inventory;
    private class_1799 offHandStack = class_1799.field_8037;
    private double x;
    private double y;
    private double z;

    public class_1657(class_1937 world, GameProfile profile, class_1661 inventory) {
        this.world = world;
        this.profile = profile;
        this.inventory = inventory;
    }

    public class_1937 getWorld() {
        return world;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(0) : offHandStack;
    }

    /** The stand-in keeps what a player drops in a list. */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        droppedStacks.add(stack);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
