package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.IC2;
import ic2.core.item.ElectricItemManager;
import ic2.core.util.StackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/**
 * A powered chest, helmet, leggings or boots piece: it holds charge, protects by its tier while
 * charged, and gives armor points only while charged. It has no durability; the charge is its wear.
 * A piece without a protection tier, such as a jetpack, only holds charge.
 */
public class ItemArmorElectric extends Item implements IElectricItem {
    private static final Map<EquipmentSlot, Double> SHARES = Map.of(EquipmentSlot.HEAD, 0.15D,
            EquipmentSlot.CHEST, 0.48D, EquipmentSlot.LEGS, 0.30D, EquipmentSlot.FEET, 0.15D);
    private static final Map<EquipmentSlot, Integer> ARMOR_POINTS = Map.of(EquipmentSlot.HEAD, 3,
            EquipmentSlot.CHEST, 8, EquipmentSlot.LEGS, 6, EquipmentSlot.FEET, 3);
    // Of fall damage that the boots leave, Quantum leggings take this part before the other pieces.
    private static final double FALL_LEGGINGS_PART = 0.8D;
    protected final EquipmentSlot slot;
    private final Protection protection;
    private final double maxCharge;
    private final int tier;

    public ItemArmorElectric(Item.Properties properties, EquipmentSlot slot, Protection protection, double maxCharge, int tier) {
        super(properties);
        this.slot = slot;
        this.protection = protection;
        this.maxCharge = maxCharge;
        this.tier = tier;
    }

    /**
     * Absorbs what it can of a hit on the player and bills the worn pieces for it; returns the
     * damage left. The Quantum tier absorbs first, the Nano tier what Quantum left. Each charged
     * piece of a tier takes its slot's share of the damage offered to the tier, shares that add up
     * past 1 being divided by their sum, and absorbs its tier's part of that share, no more than
     * its charge pays for. Fall damage goes to the boots first, then to Quantum leggings.
     */
    public static float damageArmor(Player player, DamageSource source, float damage) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return damage;
        }
        List<EquipmentSlot> pieces = new ArrayList<>(List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET));
        double left = damage;
        if (source.is(DamageTypeTags.IS_FALL)) {
            left -= absorb(player, source, EquipmentSlot.FEET, left);
            pieces.remove(EquipmentSlot.FEET);
            if (wornProtection(player, EquipmentSlot.LEGS) == Protection.QUANTUM) {
                left -= absorb(player, source, EquipmentSlot.LEGS, left * FALL_LEGGINGS_PART);
                pieces.remove(EquipmentSlot.LEGS);
            }
        }
        for (Protection tier : Protection.values()) {
            List<EquipmentSlot> worn = pieces.stream().filter(slot -> wornProtection(player, slot) == tier).toList();
            double shares = Math.max(1.0D, worn.stream().mapToDouble(SHARES::get).sum());
            double offered = left;
            for (EquipmentSlot slot : worn) {
                left -= absorb(player, source, slot, offered * SHARES.get(slot) / shares);
            }
        }
        return (float) left;
    }

    // The tier of the charged piece worn in the slot, or null.
    private static Protection wornProtection(Player player, EquipmentSlot slot) {
        ItemStack stack = player.getItemBySlot(slot);
        return stack.getItem() instanceof ItemArmorElectric armor && ElectricItem.manager.getCharge(stack) > 0.0D ? armor.protection : null;
    }

    // Only the Quantum tier shields from damage that bypasses armor.
    private static double absorb(Player player, DamageSource source, EquipmentSlot slot, double offered) {
        Protection protection = wornProtection(player, slot);
        if (protection == null || protection == Protection.NANO && source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            return 0.0D;
        }
        ItemStack stack = player.getItemBySlot(slot);
        double absorbed = Math.min(offered * protection.absorption, ElectricItem.manager.getCharge(stack) / protection.energyPerDamage);
        ElectricItem.manager.discharge(stack, absorbed * protection.energyPerDamage, Integer.MAX_VALUE, true, false, false);
        return absorbed;
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        if (protection == null || ElectricItem.manager.getCharge(stack) <= 0.0D) {
            return ItemAttributeModifiers.EMPTY;
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(IC2.MODID, "armor." + slot.name().toLowerCase(Locale.ROOT));
        return ItemAttributeModifiers.builder().add(Attributes.ARMOR,
                new AttributeModifier(id, ARMOR_POINTS.get(slot), AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.bySlot(slot)).build();
    }

    // The host equips the piece in its slot.
    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return slot;
    }

    // Abilities run only for the stack that is worn in this piece's slot.
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof Player player && player.getItemBySlot(slot) == stack) {
            onArmorTick(stack, player);
        }
    }

    // A helmet with night vision on gives the effect for 1 a tick.
    protected void onArmorTick(ItemStack stack, Player player) {
        if (slot == EquipmentSlot.HEAD && StackUtil.getTag(stack).getBoolean("night_vision") && ElectricItemManager.use(stack, 1.0D)) {
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300));
        }
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return tier;
    }

    // One transfer moves at most a hundredth of the battery.
    @Override
    public double getTransferLimit(ItemStack stack) {
        return maxCharge / 100.0D;
    }

    public enum Protection {
        QUANTUM(1.0D, 20_000.0D),
        NANO(0.9D, 5_000.0D);

        // The part of its share that a piece absorbs, and the charge that one absorbed point costs.
        final double absorption;
        final double energyPerDamage;

        Protection(double absorption, double energyPerDamage) {
            this.absorption = absorption;
            this.energyPerDamage = energyPerDamage;
        }
    }
}
