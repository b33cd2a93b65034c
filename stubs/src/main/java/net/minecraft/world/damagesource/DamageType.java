// Stand-in for Minecraft 1.20.1's DamageType, so the mod can build and run here.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
