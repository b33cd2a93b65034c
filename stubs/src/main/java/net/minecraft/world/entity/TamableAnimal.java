// Stand-in for Minecraft 1.20.1's TamableAnimal, so the mod can build and run here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private LivingEntity owner;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void tame(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity m_269323_() {
        return owner;
    }
}
