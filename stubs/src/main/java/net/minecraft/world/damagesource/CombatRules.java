// Stand-in for Minecraft's CombatRules: the game's armor reduction, as its players know it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class CombatRules {
    private CombatRules() {
    }

    // Each armor point takes 4 %, up to 20 points; a hard hit wears points off, down to a fifth of
    // them, and toughness lessens that wear.
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        float points = Math.min(20.0F, Math.max(armor / 5.0F, armor - damage / (2.0F + toughness / 4.0F)));
        return damage * (1.0F - points / 25.0F);
    }
}
