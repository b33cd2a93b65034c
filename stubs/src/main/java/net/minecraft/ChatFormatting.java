// Stand-in for Minecraft 1.20.1's ChatFormatting, so the mod can build and run here.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, RED, BLUE, GOLD, WHITE, BOLD
}
