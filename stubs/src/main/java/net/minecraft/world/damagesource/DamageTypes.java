// Stand-in for Minecraft 1.20.1's DamageTypes and the damage-type registry, so the mod can build and run here.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageTypes {
    /**
     * Minecraft loads damage types from data packs per world; here one static registry holds the
     * three below.
     */
    public static final MappedRegistry<DamageType> REGISTRY = new MappedRegistry<>(Registries.f_268580_.location());

    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("minecraft", "player_attack", "player");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("minecraft", "mob_attack", "mob");
    public static final ResourceKey<DamageType> EXPLOSION = register("minecraft", "explosion", "explosion");

    public static ResourceKey<DamageType> register(String namespace, String path, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.f_268580_, new ResourceLocation(namespace, path));
        REGISTRY.register(key.location(), new DamageType(msgId));
        return key;
    }

    public static DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(REGISTRY.m_246971_(type), direct, causing);
    }
}
