// Stand-in for Minecraft 1.20.1's NBT Tag, so the mod can build and run here.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    /** The NBT type id: 1 byte, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int array. */
    byte m_7060_();
}
