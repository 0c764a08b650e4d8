/*
 * Game tests that fly a mock player with jetpacks, Quantum armor and Gravi packs, and check how
 * much horizontal speed carries over from running and what energy the flight costs. runner builds
 * an airborne runner, and flightTick moves the player by hand before each
 * JetpackHandler.onPlayerTick call. keys sends the held-key set to the shared IC2.keyboard for
 * that player. Every test ends with removePlayerReferences so key state does not leak into later
 * tests.
 */
package ic2.core.gametest;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.jetpack.JetpackHandler;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("ic2_armor_drain")
@PrefixGameTestTemplate(false)
public final class JetpackMomentumGameTests {
    private static final String EMPTY = "gametest/empty3x3x3";

    /**
     * An empty call sends an empty set, because EnumSet.copyOf throws on an empty plain
     * collection.
     */
    private static void keys(Player player, Keyboard.Key... keys) {
        IC2.keyboard.processKeyUpdate(player, Keyboard.Key.toInt(keys.length == 0 ? EnumSet.noneOf(Keyboard.Key.class) : EnumSet.copyOf(List.of(keys))));
    }

    /**
     * Requesting infinite charge fills the chest item; later assertions expect 10,000,000 in a
     * Quantum piece charged this way.
     */
    private static Player runner(GameTestHelper h, net.minecraft.world.item.Item item) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemSlot(EquipmentSlot.CHEST, ElectricItemManager.getCharged(item, Double.POSITIVE_INFINITY));
        p.setPos(0, 80, 0);
        p.setOnGround(true);
        p.setSprinting(true);
        p.setDeltaMovement(0, 0, 0.30D);
        // Clears all keys so the two grounded handler ticks see no input.
        keys(p);
        JetpackHandler.onPlayerTick(p);
        p.tickCount++;
        // Moving 0.60 blocks between two grounded ticks one tick apart sets the running speed; the
        // flight tests then expect a speed of at least 0.60.
        p.setPos(0, 80, 0.60D);
        JetpackHandler.onPlayerTick(p);
        // Airborne from here on, so every later flightTick counts as flight.
        p.setOnGround(false);
        return p;
    }

    /**
     * Applies the movement and 0.91 horizontal drag by hand and zeroes vertical motion, then lets
     * the handler act. With drag alone, 0.60 falls to 0.546 after one tick and to about 0.091
     * after 20 ticks.
     */
    private static void flightTick(Player p) {
        p.tickCount++;
        Vec3 motion = p.getDeltaMovement();
        p.setPos(p.getX() + motion.x, p.getY(), p.getZ() + motion.z);
        p.setDeltaMovement(motion.x * 0.91D, 0, motion.z * 0.91D);
        JetpackHandler.onPlayerTick(p);
    }

    @GameTest(template = EMPTY)
    public static void quantumBootJumpRetainsHorizontalMomentumWithoutChestDebit(GameTestHelper h) {
        Player p = runner(h, Ic2Items.QUANTUM_CHESTPLATE);
        ItemStack boots = ElectricItemManager.getCharged(Ic2Items.QUANTUM_BOOTS, Double.POSITIVE_INFINITY);
        p.setItemSlot(EquipmentSlot.FEET, boots);
        // The first boot tick runs on the ground, and the second runs airborne with jump, boost
        // and forward held, which is the boosted takeoff.
        p.setOnGround(true);
        boots.getItem().inventoryTick(boots, p.level(), p, 0, false);
        p.setOnGround(false);
        // Vertical 0.42 is the jump lift and horizontal 0.60 is the takeoff speed that must last
        // through the flight.
        p.setDeltaMovement(0, 0.42D, 0.60D);
        keys(p, Keyboard.Key.jump, Keyboard.Key.boost, Keyboard.Key.forward);
        boots.getItem().inventoryTick(boots, p.level(), p, 0, false);
        double takeoffY = p.getDeltaMovement().y;
        double takeoffSpeed = p.getDeltaMovement().horizontalDistance();
        JetpackHandler.onPlayerTick(p);
        // The handler must leave the boots' vertical lift unchanged.
        Ic2GameTestAssertions.assertNear(h, p.getDeltaMovement().y, takeoffY, "momentum carry does not clamp boot lift");
        for (int t = 0; t < 15; t++) {
            flightTick(p);
            boots.getItem().inventoryTick(boots, p.level(), p, 0, false);
            Ic2GameTestAssertions.assertNear(h, p.getDeltaMovement().horizontalDistance(), takeoffSpeed, "boosted jump keeps its takeoff momentum");
        }
        // The chest stays full, and the boots pay 4,000 once (10,000,000 to 9,996,000) for the
        // whole 15-tick jump.
        Ic2GameTestAssertions.assertNear(h, ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST)), 10_000_000.0D, "boot propulsion has no additional chest debit");
        Ic2GameTestAssertions.assertNear(h, ElectricItem.manager.getCharge(boots), 9_996_000.0D, "one paid boot takeoff powers the jump");
        IC2.keyboard.removePlayerReferences(p);
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void poweredJetpacksRetainRunningSpeedWithoutRunawayAcceleration(GameTestHelper h) {
        for (net.minecraft.world.item.Item item : List.of(
                Ic2Items.JETPACK_ELECTRIC,
                Ic2Items.QUANTUM_CHESTPLATE,
                GraviItems.ADVANCED_JETPACK.get(),
                GraviItems.ADVANCED_NANO.get())) {
            Player p = runner(h, item);
            keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
            double before = ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST));
            double settled = 0.0D;
            for (int t = 0; t < 60; t++) {
                flightTick(p);
                double speed = p.getDeltaMovement().horizontalDistance();
                // The speed must hold in [0.60, 0.65) on every tick, so drag is not allowed to win
                // and the carried speed must not grow.
                h.assertTrue(speed >= 0.60D && speed < 0.65D, "running speed survives air drag without stacking");
                // The first tick's speed is the reference that the other 59 ticks must match.
                if (t == 0) settled = speed;
                Ic2GameTestAssertions.assertNear(h, speed, settled, "preserved speed remains stable");
            }
            // The electric jetpack and the Quantum chest cost 8 per tick and the two Gravi items
            // 16. Over 60 ticks that is a debit of 480 or 960.
            int rate = item == Ic2Items.JETPACK_ELECTRIC || item == Ic2Items.QUANTUM_CHESTPLATE ? 8 : 16;
            Ic2GameTestAssertions.assertNear(h, ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST)), before - 60.0D * rate, "carrying speed preserves the existing flight cost");
            IC2.keyboard.removePlayerReferences(p);
        }
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void releasingForwardAndCollisionsEndCarriedSpeed(GameTestHelper h) {
        Player p = runner(h, Ic2Items.JETPACK_ELECTRIC);
        keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
        flightTick(p);
        // Releasing forward while thrusting: 20 ticks of drag must bring the speed below 0.10, and
        // pressing forward again must not restore the earlier speed.
        keys(p, Keyboard.Key.jump);
        for (int t = 0; t < 20; t++) flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.10D, "release allows normal braking");
        keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
        flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.10D, "resume does not revive old speed");
        // One tick with the collision flag set and motion zeroed must clear the carried speed, so
        // the next free tick stays below 0.01.
        p.horizontalCollision = true;
        p.setDeltaMovement(0, 0, 0);
        flightTick(p);
        p.horizontalCollision = false;
        flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.01D, "wall impact clears carried speed");
        IC2.keyboard.removePlayerReferences(p);
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void chargeSyncPreservesMomentumButUnequippingAndTeleportDoNot(GameTestHelper h) {
        Player p = runner(h, Ic2Items.JETPACK_ELECTRIC);
        keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
        flightTick(p);
        for (int t = 0; t < 20; t++) {
            // Each tick swaps in a copy of the chest stack, the way a charge sync replaces the
            // stack, and the speed must survive the swap.
            p.setItemSlot(EquipmentSlot.CHEST, p.getItemBySlot(EquipmentSlot.CHEST).copy());
            flightTick(p);
            h.assertTrue(p.getDeltaMovement().horizontalDistance() >= 0.60D, "charge sync keeps flight momentum");
        }
        ItemStack pack = p.getItemBySlot(EquipmentSlot.CHEST);
        // One handler tick with the chest empty, and re-equipping afterwards, must not bring back
        // the old carry. The 0.02 drift only drags down to 0.0182.
        p.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        JetpackHandler.onPlayerTick(p);
        p.setItemSlot(EquipmentSlot.CHEST, pack);
        p.setDeltaMovement(0, 0, 0.02D);
        flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.03D, "reequip does not restore old carry");
        // A jump of about 1,000 blocks within one tick must not be read as running speed.
        p.tickCount++;
        p.setPos(1000, 80, 1000);
        JetpackHandler.onPlayerTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.04D, "teleport is not a speed source");
        IC2.keyboard.removePlayerReferences(p);
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void hoverPreservesSpeedAndEmptyPackCannotPreserveIt(GameTestHelper h) {
        Player p = runner(h, Ic2Items.QUANTUM_CHESTPLATE);
        ItemStack pack = p.getItemBySlot(EquipmentSlot.CHEST);
        // The hover flag is written on a copy of the tag and then set back on the stack.
        CompoundTag tag = StackUtil.getOrCreateNbtData(pack).copy();
        tag.putBoolean("hover_mode", true);
        StackUtil.setTag(pack, tag);
        // Forward only, with no jump, so the speed must be kept by hover alone.
        keys(p, Keyboard.Key.forward);
        for (int t = 0; t < 30; t++) flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() >= 0.60D, "powered hover retains running speed");
        // An unbounded amount and tier drain the pack. After that, 30 ticks of drag take 0.60 to
        // about 0.035, below 0.05.
        ElectricItem.manager.discharge(pack, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false, false);
        for (int t = 0; t < 30; t++) flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.05D, "empty pack cannot maintain speed");
        IC2.keyboard.removePlayerReferences(p);
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void landingAndStoppingThrustDoNotKeepOldTakeoffSpeed(GameTestHelper h) {
        Player p = runner(h, Ic2Items.QUANTUM_CHESTPLATE);
        keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
        flightTick(p);
        // Letting go of jump stops thrust for 20 ticks of coasting. Pressing jump again must not
        // bring back the takeoff speed.
        keys(p, Keyboard.Key.forward);
        for (int t = 0; t < 20; t++) flightTick(p);
        keys(p, Keyboard.Key.jump, Keyboard.Key.forward);
        flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.10D, "unpowered coast ends the old carry");
        // Two grounded ticks with no movement record a standing start, so the next takeoff has no
        // running boost.
        p.setOnGround(true);
        p.setDeltaMovement(0, 0, 0);
        JetpackHandler.onPlayerTick(p);
        p.tickCount++;
        JetpackHandler.onPlayerTick(p);
        p.setOnGround(false);
        flightTick(p);
        h.assertTrue(p.getDeltaMovement().horizontalDistance() < 0.01D, "stationary takeoff has no old running boost");
        IC2.keyboard.removePlayerReferences(p);
        h.succeed();
    }
}
