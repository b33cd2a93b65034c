// Stand-in for Minecraft 1.20.1's Entity, so the mod can build and run here.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid;
    private final EntityType<?> type;
    private final Level level;

    protected Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /**
     * Always the type's height here; Minecraft uses current dimensions, which pose and age change.
     */
    public float m_20206_() {
        return type.height();
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }
}
