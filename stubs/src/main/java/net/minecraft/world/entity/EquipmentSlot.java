// Stand-in for Minecraft 1.20.1's EquipmentSlot, so the mod can build and run here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    LEGS
}
