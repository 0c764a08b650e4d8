/*
 * Game tests that put IC2 electric armor on a fake server player, drive the armor by hand and
 * check the energy left and the effects applied afterwards. Each test builds a player, equips
 * fully charged stacks, sets the pressed keys in the shared IC2.keyboard state, and calls the
 * item's inventoryTick directly, with JetpackHandler or GraviController ticks where flight is
 * involved. The order of key updates, ground and flight flags and ticks sets up each scenario,
 * such as a grounded tick before a takeoff. Expected charges are exact per-tick or per-action
 * costs multiplied by tick counts.
 */
package ic2.core.gametest;

import com.mojang.authlib.GameProfile;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.energy.compat.PowerConfig;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.jetpack.JetpackHandler;
import ic2.core.item.gravi.GraviController;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests are grouped under the "ic2_armor_drain" namespace, and prefixing is off, so the template
 * name "gametest/empty3x3x3" is used exactly as written.
 */
@GameTestHolder("ic2_armor_drain")
@PrefixGameTestTemplate(false)
public final class ArmorDrainGameTests {
    /**
     * Order matches quantum() and the Nano list, so index i of an item list pairs with SLOTS[i] in
     * suit() and the Nano test.
     */
    private static final EquipmentSlot[] SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * Builds a new list on each call, ordered helmet, chest, legs, boots to line up with SLOTS.
     */
    private static List<Item> quantum() {
        return List.of(Ic2Items.QUANTUM_HELMET, Ic2Items.QUANTUM_CHESTPLATE,
            Ic2Items.QUANTUM_LEGGINGS, Ic2Items.QUANTUM_BOOTS);
    }

    /**
     * The player gets a fresh random UUID and is given a packet listener so player.connection is
     * not null. It is grounded, with full air and food 20, so helmet feeding and air refill have
     * nothing to do until a test lowers those values.
     */
    private static ServerPlayer player(final GameTestHelper helper) {
        final ServerPlayer player = new ServerPlayer(helper.getLevel().getServer(), helper.getLevel(),
            new GameProfile(UUID.randomUUID(), "armor-drain"), ClientInformation.createDefault());
        player.connection = new ServerGamePacketListenerImpl(helper.getLevel().getServer(),
            new Connection(PacketFlow.SERVERBOUND), player,
            CommonListenerCookie.createInitial(player.getGameProfile(), false));
        player.setOnGround(true);
        player.setAirSupply(player.getMaxAirSupply());
        player.getFoodData().setFoodLevel(20);
        return player;
    }

    private static ItemStack equip(final ServerPlayer player, final Item item,
                                   final EquipmentSlot slot) {
        // An infinite request fills the stack to capacity, which the tests expect to be 10,000,000
        // for Quantum and 1,000,000 for Nano pieces. The returned stack is the one placed in the
        // slot, so later charge reads see what the armor spent.
        final ItemStack stack = ElectricItemManager.getCharged(item, Double.POSITIVE_INFINITY);
        player.setItemSlot(slot, stack);
        return stack;
    }

    private static void suit(final ServerPlayer player) {
        for (int index = 0; index < 4; index++) {
            equip(player, quantum().get(index), SLOTS[index]);
        }
    }

    /**
     * Replaces the player's whole pressed-key set rather than adding to it; calling with no keys
     * releases everything. The empty case needs its own branch because EnumSet.copyOf throws on an
     * empty collection.
     */
    private static void keys(final ServerPlayer player, final Keyboard.Key... active) {
        IC2.keyboard.processKeyUpdate(player, Keyboard.Key.toInt(active.length == 0
            ? EnumSet.noneOf(Keyboard.Key.class) : EnumSet.copyOf(List.of(active))));
    }

    private static void tick(final ServerPlayer player, final ItemStack stack) {
        // Uses slot index 0 and not-selected for every call; the armor decides from the player's
        // equipment whether it is worn, which the unworn-armor test relies on.
        stack.getItem().inventoryTick(stack, player.level(), player, 0, false);
    }

    private static void armorTick(final ServerPlayer player) {
        // Ticks head, chest, legs, feet in that order, once per slot.
        for (final EquipmentSlot slot : SLOTS) {
            tick(player, player.getItemBySlot(slot));
        }
    }

    private static void near(final GameTestHelper helper, final double actual,
                             final double expected, final String label) {
        Ic2GameTestAssertions.assertNear(helper, actual, expected, label);
    }

    private static double charge(final ItemStack stack) {
        return ElectricItem.manager.getCharge(stack);
    }

    /**
     * With no cans, a hungry player stays hungry and the helmet keeps its full charge; with cans
     * but no power, nothing is eaten; 1000 units then buys exactly one feeding that uses all four
     * cans.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumHelmetNeedsCannedFoodAndPowerToFeed(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        final ItemStack helmet = equip(player, Ic2Items.QUANTUM_HELMET, EquipmentSlot.HEAD);

        // Food 16 leaves room for feeding; the helper's default of 20 would give the helmet
        // nothing to do.
        player.getFoodData().setFoodLevel(16);
        tick(player, helmet);
        helper.assertTrue(player.getFoodData().getFoodLevel() == 16,
            "power alone cannot create food");
        near(helper, charge(helmet), 10_000_000.0, "missing cans do not spend power");

        player.getInventory().items.set(0, new ItemStack(Ic2Items.FILLED_TIN_CAN, 4));
        // Empties the helmet completely: infinite amount, highest tier, transfer limit ignored,
        // not external, not simulated.
        ElectricItem.manager.discharge(helmet, Double.POSITIVE_INFINITY, Integer.MAX_VALUE,
            true, false, false);
        tick(player, helmet);
        helper.assertTrue(player.getFoodData().getFoodLevel() == 16,
            "empty helmet cannot auto-feed");
        helper.assertTrue(player.getInventory().items.get(0).getCount() == 4,
            "unpaid feeding preserves food");

        // Exactly 1000 units, so the final zero charge shows a single 1000-unit debit for the
        // whole feeding.
        ElectricItem.manager.charge(helmet, 1_000.0, Integer.MAX_VALUE, true, false);
        tick(player, helmet);
        helper.assertTrue(player.getFoodData().getFoodLevel() == 20,
            "powered helmet consumes canned food");

        // Counts cans across the whole main inventory, since the emptied cans may land in a slot
        // other than 0.
        int filled = 0;
        int empty = 0;
        for (final ItemStack stack : player.getInventory().items) {
            if (stack.is(Ic2Items.FILLED_TIN_CAN)) {
                filled += stack.getCount();
            }
            if (stack.is(Ic2Items.TIN_CAN)) {
                empty += stack.getCount();
            }
        }
        helper.assertTrue(filled == 0 && empty == 4,
            "feeding returns the consumed empty cans");
        near(helper, charge(helmet), 0.0,
            "Experimental feeding costs 1000 per successful action");
        helper.succeed();
    }

    /**
     * 49,999 is one unit short of two times 25,000, the Wither II cost; the first tick must
     * neither cure nor debit, and one more unit makes the cure affordable and drains the helmet to
     * zero.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumHelmetWitherCureRequiresEnoughEnergy(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        final ItemStack helmet = equip(player, Ic2Items.QUANTUM_HELMET, EquipmentSlot.HEAD);
        ElectricItem.manager.discharge(helmet, Double.POSITIVE_INFINITY, Integer.MAX_VALUE,
            true, false, false);
        ElectricItem.manager.charge(helmet, 49_999.0, Integer.MAX_VALUE, true, false);
        // Amplifier 1 is Wither II.
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 1));
        tick(player, helmet);
        helper.assertTrue(player.hasEffect(MobEffects.WITHER),
            "unaffordable Wither II cure is not free");
        near(helper, charge(helmet), 49_999.0, "unaffordable cure does not partially debit");

        ElectricItem.manager.charge(helmet, 1.0, Integer.MAX_VALUE, true, false);
        tick(player, helmet);
        helper.assertTrue(!player.hasEffect(MobEffects.WITHER), "funded helmet removes Wither II");
        near(helper, charge(helmet), 0.0, "Wither II costs two times 25000");
        helper.succeed();
    }

    /**
     * Each fresh uncharged piece is offered 20,000,000 at tier 3, then at tier 4 after being
     * emptied; only 10,000,000 is accepted, so the capacity caps the transfer.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumCapacityAndChargingRespectPowerMode(final GameTestHelper helper) {
        for (final Item item : quantum()) {
            final ItemStack stack = new ItemStack(item);
            // Under PowerConfig.limitsOnly() a tier-3 charge is accepted; otherwise it is expected
            // to be refused outright.
            near(helper, ElectricItem.manager.charge(stack, 20_000_000.0, 3, true, false),
                PowerConfig.limitsOnly() ? 10_000_000.0 : 0.0,
                "RF limits mode accepts lower tiers; classic EU mode rejects them");
            ElectricItem.manager.discharge(stack, Double.POSITIVE_INFINITY, Integer.MAX_VALUE,
                true, false, false);
            near(helper, ElectricItem.manager.charge(stack, 20_000_000.0, 4, true, false),
                10_000_000.0, "tier-four charger fills the ten-million-unit battery");
            near(helper, charge(stack), 10_000_000.0,
                "capacity applies to every Quantum piece");
        }
        helper.succeed();
    }

    /**
     * Boots and jetpack chest together: the boosted takeoff must be billed once to the boots, with
     * 10,000,000 minus 9,996,000 giving 4000, and the jetpack tick must leave both the vertical
     * speed and the chest charge alone.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumJetpackDoesNotClampBootBoostJump(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        final ItemStack boots = equip(player, Ic2Items.QUANTUM_BOOTS, EquipmentSlot.FEET);
        final ItemStack chest = equip(player, Ic2Items.QUANTUM_CHESTPLATE, EquipmentSlot.CHEST);

        // A grounded tick with no keys first, so the boots see the player on the ground before the
        // takeoff.
        keys(player);
        tick(player, boots);
        player.setOnGround(false);
        // 0.42 matches a vanilla jump's starting vertical speed; the boost must lift it above 0.7.
        player.setDeltaMovement(0.0, 0.42, 0.0);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost);
        tick(player, boots);
        final double boostedY = player.getDeltaMovement().y;
        helper.assertTrue(boostedY > 0.7, "boots add lift to the normal jump");

        JetpackHandler.onPlayerTick(player);
        near(helper, player.getDeltaMovement().y, boostedY,
            "chest thruster must not cap the boosted takeoff");
        near(helper, charge(chest), 10_000_000.0,
            "boots-powered jump does not also bill chest thrusters");
        near(helper, charge(boots), 9_996_000.0, "takeoff bills boots once");

        // With only jump held, the jetpack bills the chest its normal 8 units for one tick,
        // 10,000,000 minus 8.
        keys(player, Keyboard.Key.jump);
        JetpackHandler.onPlayerTick(player);
        near(helper, charge(chest), 9_999_992.0,
            "releasing boost restores normal jetpack control");
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumSuitHasNoIdleDrain(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        suit(player);
        keys(player);
        for (int tick = 0; tick < 100; tick++) {
            armorTick(player);
        }
        for (final EquipmentSlot slot : SLOTS) {
            near(helper, charge(player.getItemBySlot(slot)), 10_000_000.0,
                "idle " + slot + " has no drain");
        }
        helper.succeed();
    }

    /**
     * Forty ticks holding jump cost 320, which is 40 times 8; forty hover ticks then cost 280,
     * which is 40 times 7; helmet, legs and boots stay full.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumFlightOnlyBillsChestAndHoverUsesItsOwnRate(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        suit(player);
        player.setOnGround(false);
        keys(player, Keyboard.Key.jump);

        final ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        for (int tick = 0; tick < 40; tick++) {
            armorTick(player);
            JetpackHandler.onPlayerTick(player);
        }
        near(helper, charge(chest), 9_999_680.0, "normal Quantum thrust costs 8 per tick");

        // Edits a copy of the stack's NBT and writes it back with setTag, so hover_mode is stored
        // on the chest stack itself.
        final var state = StackUtil.getOrCreateNbtData(chest).copy();
        state.putBoolean("hover_mode", true);
        StackUtil.setTag(chest, state);
        // Keys are released for the hover phase, so the 7-per-tick rate comes from hover alone.
        keys(player);
        for (int tick = 0; tick < 40; tick++) {
            armorTick(player);
            JetpackHandler.onPlayerTick(player);
        }
        near(helper, charge(chest), 9_999_400.0, "Quantum hover costs 7 per tick");
        for (final EquipmentSlot slot : List.of(
            EquipmentSlot.HEAD, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            near(helper, charge(player.getItemBySlot(slot)), 10_000_000.0,
                "other armor not billed for flight");
        }
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    /**
     * Forty sprint ticks are expected to cost 4000, one 1000-unit debit per 10 ticks; since 40 is
     * a multiple of 10, speed_ticker must read 0 after the last debit.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumSprintChargesEveryTenTicksNotEveryTickAfterTen(
        final GameTestHelper helper
    ) {
        final ServerPlayer player = player(helper);
        final ItemStack legs = equip(player, Ic2Items.QUANTUM_LEGGINGS, EquipmentSlot.LEGS);
        player.setSprinting(true);
        keys(player, Keyboard.Key.forward);
        for (int tick = 0; tick < 40; tick++) {
            tick(player, legs);
        }
        near(helper, charge(legs), 9_996_000.0, "40 sprint ticks cost four 1000-unit debits");
        helper.assertTrue(StackUtil.getTag(legs).getByte("speed_ticker") == 0,
            "sprint counter reset persists after debit");
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    /**
     * One grounded tick, then twenty airborne ticks holding jump and boost, cost one 4000 debit; a
     * new grounded tick followed by another takeoff costs a second 4000, reaching 9,992,000.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumBoostJumpChargesOncePerTakeoff(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        final ItemStack boots = equip(player, Ic2Items.QUANTUM_BOOTS, EquipmentSlot.FEET);
        keys(player);
        tick(player, boots);
        player.setOnGround(false);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost);
        for (int tick = 0; tick < 20; tick++) {
            tick(player, boots);
        }
        near(helper, charge(boots), 9_996_000.0, "holding boost airborne pays one takeoff debit");
        // The stored on_ground flag stays false while airborne, which keeps the held boost from
        // billing again.
        helper.assertTrue(!StackUtil.getTag(boots).getBoolean("on_ground"),
            "airborne state persists after debit");

        player.setOnGround(true);
        keys(player);
        tick(player, boots);
        player.setOnGround(false);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost);
        tick(player, boots);
        near(helper, charge(boots), 9_992_000.0, "a second actual takeoff can be billed again");
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    /**
     * The grounded armorTick lets the boots see the ground first, so any drain afterwards would
     * come from the flying ticks; with abilities.flying set and jump, boost and forward held for
     * 30 ticks, every piece must stay full.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void gravityFlightDoesNotTriggerBootJumpOrLegSprintDrain(
        final GameTestHelper helper
    ) {
        final ServerPlayer player = player(helper);
        suit(player);
        keys(player);
        armorTick(player);

        player.setOnGround(false);
        player.getAbilities().flying = true;
        player.setSprinting(true);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost, Keyboard.Key.forward);
        for (int tick = 0; tick < 30; tick++) {
            armorTick(player);
        }
        for (final EquipmentSlot slot : SLOTS) {
            near(helper, charge(player.getItemBySlot(slot)), 10_000_000.0,
                "creative-style flight does not activate unrelated armor abilities");
        }
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    /**
     * A new player for each helmet type. Forty night-vision ticks cost 40. On the Quantum helmet a
     * Poison cure then adds 10,000 plus 1 for that tick's night vision, and both debits must show
     * in the charge.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void helmetsBillNightVisionWithoutRestoringCureDebit(final GameTestHelper helper) {
        for (final Item item : List.of(Ic2Items.NANO_HELMET, Ic2Items.QUANTUM_HELMET)) {
            final ServerPlayer player = player(helper);
            final ItemStack helmet = equip(player, item, EquipmentSlot.HEAD);
            final double before = charge(helmet);
            final var state = StackUtil.getOrCreateNbtData(helmet).copy();
            state.putBoolean("night_vision", true);
            StackUtil.setTag(helmet, state);
            for (int tick = 0; tick < 40; tick++) {
                tick(player, helmet);
            }
            near(helper, charge(helmet), before - 40.0, "night vision costs one per tick");
            if (item == Ic2Items.QUANTUM_HELMET) {
                player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
                tick(player, helmet);
                near(helper, charge(helmet), before - 40.0 - 10_000.0 - 1.0,
                    "cure and night vision debits both retained");
            }
        }
        helper.succeed();
    }

    /**
     * The stacks are never put in an equipment slot. The player is airborne with no air and
     * movement keys held, so worn armor would have reasons to act; each piece must keep its charge
     * through 30 ticks.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void unwornArmorDoesNotRunItsAbilities(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        player.setOnGround(false);
        player.setAirSupply(0);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost, Keyboard.Key.forward);
        for (final Item item : quantum()) {
            final ItemStack stack = ElectricItemManager.getCharged(item, Double.POSITIVE_INFINITY);
            final double before = charge(stack);
            for (int tick = 0; tick < 30; tick++) {
                tick(player, stack);
            }
            near(helper, charge(stack), before, "inventory-only armor has no ability drain");
        }
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }

    /**
     * suit() fills every slot, then the chest is replaced by a Gravi chest with its engine flag
     * set. Forty flying ticks with no keys cost 2560, which is 40 times 64; forty boosted ticks
     * cost 7680, which is 40 times 192, with the jetpack tick adding nothing.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void graviFlightBillsChestAndNotOtherArmor(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        suit(player);
        final ItemStack chest = equip(player, GraviItems.GRAVI_CHEST.get(), EquipmentSlot.CHEST);
        final double before = charge(chest);
        final var state = StackUtil.getOrCreateNbtData(chest).copy();
        state.putBoolean("gravi_engine_on", true);
        StackUtil.setTag(chest, state);

        player.setOnGround(false);
        player.getAbilities().flying = true;
        keys(player);
        // finally clears the GraviController and keyboard state for this player even when an
        // assertion throws partway through.
        try {
            for (int tick = 0; tick < 40; tick++) {
                // Each tick runs GraviController, then the armor, then the jetpack handler, the
                // same order in both phases.
                GraviController.tick(player);
                armorTick(player);
                JetpackHandler.onPlayerTick(player);
            }
            near(helper, charge(chest), before - 2_560.0,
                "Gravi normal flight costs 64 per tick");
            keys(player, Keyboard.Key.jump, Keyboard.Key.boost, Keyboard.Key.forward);
            for (int tick = 0; tick < 40; tick++) {
                GraviController.tick(player);
                armorTick(player);
                JetpackHandler.onPlayerTick(player);
            }
            near(helper, charge(chest), before - 2_560.0 - 7_680.0,
                "Gravi boost costs 192 per tick with no second jetpack bill");
            for (final EquipmentSlot slot : List.of(
                EquipmentSlot.HEAD, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                near(helper, charge(player.getItemBySlot(slot)), 10_000_000.0,
                    "Gravi flight only spends chest energy");
            }
        } finally {
            GraviController.forget(player);
            IC2.keyboard.removePlayerReferences(player);
        }
        helper.succeed();
    }

    /**
     * Air 200 triggers nothing, while 99 triggers a refill of 200 to 299; forty more ticks at 299
     * add no cost, so the total is one 1000-unit debit.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void quantumHelmetRefillsOnlyBelowOriginalAirThreshold(
        final GameTestHelper helper
    ) {
        final ServerPlayer player = player(helper);
        final ItemStack helmet = equip(player, Ic2Items.QUANTUM_HELMET, EquipmentSlot.HEAD);
        player.setAirSupply(200);
        tick(player, helmet);
        near(helper, charge(helmet), 10_000_000.0, "healthy air supply does not spend power");

        player.setAirSupply(99);
        tick(player, helmet);
        helper.assertTrue(player.getAirSupply() == 299, "refill adds 200 air");
        for (int tick = 0; tick < 40; tick++) {
            tick(player, helmet);
        }
        near(helper, charge(helmet), 9_999_000.0,
            "one refill costs 1000 without repeated high-air billing");
        helper.succeed();
    }

    /**
     * Nano pieces are paired with slots as in suit(); after 100 idle ticks each must still hold
     * its full 1,000,000.
     */
    @GameTest(template = "gametest/empty3x3x3")
    public static void nanoPiecesAlsoHaveNoIdleDrain(final GameTestHelper helper) {
        final ServerPlayer player = player(helper);
        final List<Item> items = List.of(Ic2Items.NANO_HELMET, Ic2Items.NANO_CHESTPLATE,
            Ic2Items.NANO_LEGGINGS, Ic2Items.NANO_BOOTS);
        for (int index = 0; index < 4; index++) {
            equip(player, items.get(index), SLOTS[index]);
        }
        for (int tick = 0; tick < 100; tick++) {
            armorTick(player);
        }
        for (final EquipmentSlot slot : SLOTS) {
            near(helper, charge(player.getItemBySlot(slot)), 1_000_000.0,
                "idle Nano " + slot + " does not drain");
        }
        helper.succeed();
    }

    @GameTest(template = "gametest/empty3x3x3")
    public static void depletedBootsCannotUsePreviouslyArmedBoostForFree(
        final GameTestHelper helper
    ) {
        // The grounded tick runs while the boots still have charge, then they are emptied; an
        // airborne jump with boost from zero vertical speed must leave both the speed and the
        // charge at zero.
        final ServerPlayer player = player(helper);
        final ItemStack boots = equip(player, Ic2Items.QUANTUM_BOOTS, EquipmentSlot.FEET);
        keys(player);
        tick(player, boots);
        ElectricItem.manager.discharge(boots, Double.POSITIVE_INFINITY, Integer.MAX_VALUE,
            true, false, false);

        player.setOnGround(false);
        player.setDeltaMovement(0.0, 0.0, 0.0);
        keys(player, Keyboard.Key.jump, Keyboard.Key.boost);
        tick(player, boots);
        near(helper, player.getDeltaMovement().y, 0.0, "unpaid jump cannot produce lift");
        near(helper, charge(boots), 0.0, "charge stays zero");
        // Drops the keyboard state kept for this one-off player.
        IC2.keyboard.removePlayerReferences(player);
        helper.succeed();
    }
}
