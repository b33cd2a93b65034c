/*
 * Holds one floating damage or healing number and its animation state, advanced in whole ticks by
 * tick and read with a partial tick for smooth rendering. Over a 30-tick life it rises, grows
 * quickly with an overshooting pop in its first 5 ticks, and fades out; Apotheosis-style crits are
 * drawn larger and hold full opacity longer.
 */
package net.lanrevio.unearthentweaks.client.indicator;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.util.Mth;

public class DamageIndicator {
    private final float damage;
    private final float randomXOffset;
    private final boolean vanillaCrit;
    private final boolean apothCrit;
    private final boolean healing;

    /**
     * Whole ticks lived; only tick changes it, and the indicator expires once it reaches LIFETIME.
     */
    private int age = 0;

    private static final int LIFETIME = 30;

    private static final float NORMAL_SIZE = 0.025f;
    private static final float APOTH_SIZE = 0.045f;
    
    private static final int POP_DURATION = 5;

    public DamageIndicator(float damage, boolean vanillaCrit, boolean apothCrit, boolean healing) {
        this.damage = damage;
        this.vanillaCrit = vanillaCrit;
        this.apothCrit = apothCrit;
        this.healing = healing;

        // A fixed sideways jitter in [-0.5, 0.5), so several hits on one entity don't stack on top
        // of each other.
        this.randomXOffset = ThreadLocalRandom.current().nextFloat(-0.5f, 0.5f);
    }

    public float getDamage() {
        return this.damage;
    }

    public boolean isVanillaCrit() {
        return this.vanillaCrit;
    }

    public boolean isApothCrit() {
        return this.apothCrit;
    }

    public boolean isHealing() {
        return this.healing;
    }

    public float getRandomXOffset() {
        return this.randomXOffset;
    }

    public void tick() {
        this.age++;
    }

    public boolean isExpired() {
        return this.age >= LIFETIME;
    }

    public float getProgress(float partialTick) {
        // Clamped at 1 so a partial tick past the end can't push the rise beyond its maximum.
        return Math.min(1f, (this.age + partialTick) / LIFETIME);
    }

    /**
     * The number rises linearly by up to 1.2 units over its life.
     */
    public float getYOffset(float partialTick) {
        return getProgress(partialTick) * 1.2f;
    }

    public float getSize(float partialTick) {
        float currentAge = this.age + partialTick;

        float targetSize = this.apothCrit ? APOTH_SIZE : NORMAL_SIZE;

        // Pop progress runs from 0 to 1 over the first 5 ticks and then stays at 1.
        float progress = Mth.m_14036_(currentAge / POP_DURATION, 0f, 1f);

        // back.Out easing
        float c1 = 1.70158f;
        float c3 = c1 + 1.0f;

        // Back-out easing gives 0 at progress 0 and 1 at progress 1, but overshoots in between: at
        // 0.5 it is about 1.088, so the number briefly grows past its target size.
        float easedProgress = 1.0f + c3 * (float) Math.pow(progress - 1.0f, 3) + c1 * (float) Math.pow(progress - 1.0f, 2);

        return targetSize * easedProgress;
    }

    public float getAlpha(float partialTick) {
        if (this.age >= LIFETIME) {
            return 0f;
        }

        float currentAge = this.age + partialTick;

        // Apotheosis crits stay fully opaque for 15 ticks, then fade linearly over the last 15;
        // other indicators fade linearly across all 30 ticks.
        if (this.apothCrit) {
            if (currentAge < LIFETIME / 2.0f) {
                return 1.0f;
            }
            
            float fadeProgress = (currentAge - LIFETIME / 2.0f) / (LIFETIME / 2.0f);
            return 1.0f - Mth.m_14036_(fadeProgress, 0f, 1f);
        } else {
            float progress = currentAge / LIFETIME;
            return 1.0f - Mth.m_14036_(progress, 0f, 1f);
        }
    }
}
