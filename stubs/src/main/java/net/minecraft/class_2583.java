// Stand-in for Minecraft 1.20.1, not the mod's code: Style; the stand-in's text has one style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583();
}
