// Stand-in for Minecraft's DamageSources, each source with the vanilla tags that the mod reads.
package net.minecraft.world.damagesource;

import static net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR;
import static net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY;
import static net.minecraft.tags.DamageTypeTags.IS_FALL;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }

    /**
     * Each call here makes a new source, but Minecraft's keeps one source per type.
     */
    public DamageSource magic() {
        return new DamageSource(null, BYPASSES_ARMOR);
    }

    public DamageSource genericKill() {
        return new DamageSource(null, BYPASSES_ARMOR, BYPASSES_INVULNERABILITY);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(null, BYPASSES_ARMOR, BYPASSES_INVULNERABILITY);
    }

    public DamageSource fall() {
        return new DamageSource(null, BYPASSES_ARMOR, IS_FALL);
    }
}
