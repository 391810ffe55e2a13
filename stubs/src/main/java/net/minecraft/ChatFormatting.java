// Stand-in for Minecraft's ChatFormatting: the text colours that the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    DARK_GRAY,
    GOLD,
    DARK_PURPLE
}
