// Stand-in for Minecraft 1.20.1's DamageSource, so the mod can build and run here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    /**
     * The direct entity is ignored here; Minecraft keeps it for getDirectEntity.
     */
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public String m_19385_() {
        return type.value().msgId();
    }
}
