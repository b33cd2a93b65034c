// Stand-in for Minecraft 1.20.1's BuiltInRegistries, so the mod can build and run here.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

/**
 * Unknown ids give null in this stub, not the defaults pig and air as in Minecraft.
 */
public class BuiltInRegistries {
    public static final DefaultedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>(new ResourceLocation("minecraft", "entity_type"));
    public static final DefaultedRegistry<Item> f_257033_ = new MappedRegistry<>(new ResourceLocation("minecraft", "item"));
    public static final MappedRegistry<Attribute> ATTRIBUTE = new MappedRegistry<>(new ResourceLocation("minecraft", "attribute"));
}
