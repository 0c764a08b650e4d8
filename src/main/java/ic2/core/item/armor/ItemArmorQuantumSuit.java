package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.item.ElectricItemManager;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A Quantum suit piece. Worn, the helmet feeds from filled tin cans, cures poison and wither and
 * refills low air; the leggings speed a forward sprint on the ground; the boots add lift to a jump
 * with boost held. Every ability is paid from the piece's own charge.
 */
public class ItemArmorQuantumSuit extends ItemArmorElectric {
    public static final double BOOST_JUMP_COST = 4_000.0D;
    private static final double FEED_COST = 1_000.0D;
    private static final double POISON_CURE_COST = 10_000.0D;
    private static final double WITHER_CURE_COST = 25_000.0D;
    private static final double AIR_REFILL_COST = 1_000.0D;
    private static final int LOW_AIR = 100;
    private static final int AIR_REFILL = 200;
    private static final double SPRINT_COST = 1_000.0D;
    private static final int SPRINT_TICKS_PER_BILL = 10;
    private static final float SPRINT_BOOST = 0.1F;
    private static final double BOOST_JUMP_LIFT = 0.3D;

    public ItemArmorQuantumSuit(Item.Properties properties, EquipmentSlot slot) {
        super(properties, slot, Protection.QUANTUM, 10_000_000.0D, 4);
    }

    @Override
    protected void onArmorTick(ItemStack stack, Player player) {
        super.onArmorTick(stack, player);
        switch (slot) {
            case HEAD -> {
                feed(stack, player);
                cure(stack, player, MobEffects.POISON, POISON_CURE_COST);
                cure(stack, player, MobEffects.WITHER, WITHER_CURE_COST);
                if (player.getAirSupply() < LOW_AIR && ElectricItemManager.use(stack, AIR_REFILL_COST)) {
                    player.setAirSupply(player.getAirSupply() + AIR_REFILL);
                }
            }
            case LEGS -> sprint(stack, player);
            case FEET -> jump(stack, player);
            default -> {
            }
        }
    }

    // A hungry player eats one filled can a food point, up to a full bar of 20, for one feeding's
    // cost, and gets the empty cans back.
    private static void feed(ItemStack helmet, Player player) {
        FoodData food = player.getFoodData();
        if (!food.needsFood() || ElectricItem.manager.getCharge(helmet) < FEED_COST) {
            return;
        }
        int cans = 0;
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Ic2Items.FILLED_TIN_CAN)) {
                int eaten = Math.min(stack.getCount(), 20 - food.getFoodLevel() - cans);
                stack.shrink(eaten);
                cans += eaten;
            }
        }
        if (cans > 0) {
            ElectricItemManager.use(helmet, FEED_COST);
            food.setFoodLevel(food.getFoodLevel() + cans);
            player.getInventory().add(new ItemStack(Ic2Items.TIN_CAN, cans));
        }
    }

    // The cure costs its price for each level of the effect, and is not made when short.
    private static void cure(ItemStack helmet, Player player, Holder<MobEffect> effect, double costPerLevel) {
        MobEffectInstance instance = player.getEffect(effect);
        if (instance != null && ElectricItemManager.use(helmet, costPerLevel * (instance.getAmplifier() + 1))) {
            player.removeEffect(effect);
        }
    }

    // The tag's speed_ticker counts boosted ticks; every tenth bills the sprint and starts over.
    private static void sprint(ItemStack legs, Player player) {
        if (!player.isSprinting() || !player.onGround() || player.getAbilities().flying
                || !IC2.keyboard.isKeyDown(player, Keyboard.Key.forward) || ElectricItem.manager.getCharge(legs) < SPRINT_COST) {
            return;
        }
        player.moveRelative(SPRINT_BOOST, new Vec3(0.0D, 0.0D, 1.0D));
        CompoundTag tag = StackUtil.getTag(legs);
        byte ticks = (byte) (tag.getByte("speed_ticker") + 1);
        tag.putByte("speed_ticker", ticks >= SPRINT_TICKS_PER_BILL ? 0 : ticks);
        StackUtil.setTag(legs, tag);
        if (ticks >= SPRINT_TICKS_PER_BILL) {
            ElectricItemManager.use(legs, SPRINT_COST);
        }
    }

    // The tag's on_ground keeps the last tick's ground state, so only the takeoff tick, the first
    // one off the ground, can lift and bill.
    private static void jump(ItemStack boots, Player player) {
        CompoundTag tag = StackUtil.getTag(boots);
        boolean takeoff = tag.getBoolean("on_ground") && !player.onGround();
        if (tag.getBoolean("on_ground") != player.onGround()) {
            tag.putBoolean("on_ground", player.onGround());
            StackUtil.setTag(boots, tag);
        }
        if (takeoff && !player.getAbilities().flying && IC2.keyboard.isKeyDown(player, Keyboard.Key.jump)
                && IC2.keyboard.isKeyDown(player, Keyboard.Key.boost) && ElectricItemManager.use(boots, BOOST_JUMP_COST)) {
            player.setDeltaMovement(player.getDeltaMovement().add(0.0D, BOOST_JUMP_LIFT, 0.0D));
        }
    }
}
