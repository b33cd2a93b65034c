// Stand-in for Minecraft 1.20.1's EntityType, so the mod can build and run here.
package net.minecraft.world.entity;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Each type registers itself in the entity-type registry under minecraft:<path>. */
public record EntityType<T extends Entity>(float height) {
    public static final EntityType<LivingEntity> PLAYER = register("player", 1.8F);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", 1.95F);
    public static final EntityType<LivingEntity> CAVE_SPIDER = register("cave_spider", 0.5F);
    public static final EntityType<LivingEntity> WOLF = register("wolf", 0.85F);
    public static final EntityType<LivingEntity> CREEPER = register("creeper", 1.7F);

    private static <T extends Entity> EntityType<T> register(String path, float height) {
        return ((MappedRegistry<EntityType<?>>) BuiltInRegistries.f_256780_).register(new ResourceLocation("minecraft", path), new EntityType<>(height));
    }
}
