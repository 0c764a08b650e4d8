// Stand-in for Minecraft's LivingEntity: health, effects, the armor attributes, and the hurt path
// that the mod's armor joins through NeoForge's damage events.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = Map.of(
            Attributes.ARMOR, new AttributeInstance(), Attributes.ARMOR_TOUGHNESS, new AttributeInstance());
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health = 20.0F;
    private float lastHurt;

    protected LivingEntity(Level level) {
        super(level);
    }

    // A hit inside the cooldown that is no harder than the last one is refused before anything
    // runs; otherwise the ARMOR stage's functions change the vanilla armor reduction.
    public boolean hurt(DamageSource source, float amount) {
        // Past this check a harder hit in the cooldown deals its full amount, whereas Minecraft
        // deals only the excess over the last hit.
        if (invulnerableTime > 10 && amount <= lastHurt) {
            return false;
        }
        DamageContainer container = new DamageContainer(source, amount);
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container));
        float damage = container.getNewDamage();
        float afterArmor = source.is(DamageTypeTags.BYPASSES_ARMOR) ? damage
                : CombatRules.getDamageAfterAbsorb(this, damage, source, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        container.setReduction(DamageContainer.Reduction.ARMOR, damage - afterArmor);
        invulnerableTime = 20;
        lastHurt = amount;
        setHealth(health - container.getNewDamage());
        return true;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Capped at a fixed 20 here, not at the max health attribute as in Minecraft.
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any earlier instance of the effect, unlike Minecraft, which merges the new one
        // into it.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }
}
