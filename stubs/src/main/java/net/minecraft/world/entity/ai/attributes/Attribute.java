// Stand-in for Minecraft 1.20.1's Attribute, so the mod can build and run here.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Registers itself in the attribute registry under its id. */
public record Attribute(String name, double defaultValue) {
    public static Attribute register(String id, String name, double defaultValue) {
        return BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation(id), new Attribute(name, defaultValue));
    }
}
