// Stand-in for Mojang blaze3d's InputConstants, so the mod can build and run here.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_E = 69;
    public static final int KEY_K = 75;
}
