// Stand-in for Minecraft 1.20.1's Level, so the mod can build and run here.
package net.minecraft.world.level;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageTypes;

public abstract class Level {
    private final MinecraftServer server;
    protected long gameTime;

    protected Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** The one dynamic registry the mod reads: damage types. */
    public RegistryAccess m_9598_() {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
                if (!key.equals(Registries.f_268580_)) throw new IllegalStateException("Missing registry: " + key);
                return (Registry<E>) DamageTypes.REGISTRY;
            }
        };
    }
}
