/*
 * One server, built when the class loads, constructs the mod and registers its content once, and
 * every test here shares it. Game tests run through it by name, either all as dynamic tests or one
 * under a system property. The other tests make fresh mock players and drive the mod through
 * ElectricItem.manager, player ticks, the NeoForge event bus and hurt, checking exact charges,
 * health and flight.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.ElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import java.util.EnumSet;
import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/**
 * Loads the mod through the game test server stand-in once, runs each of its game tests as a test
 * of its own, and checks what no game test reaches: the start's joins to player ticks and logout,
 * the armor-bypassing residual, the Gravi engine's take-back, and the electric item manager's limits and power modes.
 */
class Ic2Test {
    /**
     * A failure here happens during class initialization, so no test in this class can run.
     */
    private static final GameTestServer SERVER = start();

    private static GameTestServer start() {
        try {
            return new GameTestServer(IC2.class);
        } catch (Exception e) {
            // Wrapped because a static field initializer cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static Player player() {
        return new GameTestHelper().makeMockPlayer(GameType.SURVIVAL);
    }

    @TestFactory
    Stream<DynamicTest> gameTests() {
        // Names come from the server's sorted key set, so the dynamic tests appear in name order.
        return SERVER.testNames().stream().map(name -> DynamicTest.dynamicTest(name, () -> {
            try {
                SERVER.run(name);
            } catch (Throwable e) {
                // Puts the game test's name in the message and keeps the original as the cause.
                throw new AssertionError(name + " failed: " + e.getMessage(), e);
            }
        }));
    }

    @Test
    void limitsOnlyModeAcceptsLowerTierCharge() throws Throwable {
        System.setProperty("ic2.power.limitsOnly", "true");
        try {
            SERVER.run("ArmorDrainGameTests.quantumCapacityAndChargingRespectPowerMode");
        } finally {
            // Cleared in finally so later tests run without it even if this one fails.
            System.clearProperty("ic2.power.limitsOnly");
        }
    }

    @Test
    void simulationAndTransferLimitMoveNoMoreThanAllowed() {
        ItemStack stack = new ItemStack(Ic2Items.NANO_HELMET);
        // Simulated with the limit ignored, it reports all 1,000,000 of room from the 2e6 offered;
        // the next check shows nothing was stored.
        assertEquals(1_000_000.0D, ElectricItem.manager.charge(stack, 2e6, 3, true, true));
        assertEquals(0.0D, ElectricItem.manager.getCharge(stack));
        // A real charge under the transfer limit stores 10,000.
        assertEquals(10_000.0D, ElectricItem.manager.charge(stack, 2e6, 3, false, false));
        // Ignoring the limit, a real charge fills the rest: 1,000,000 - 10,000 = 990,000.
        assertEquals(990_000.0D, ElectricItem.manager.charge(stack, 2e6, 3, true, false));
        // A real discharge under the limit takes 10,000 back, leaving 990,000.
        assertEquals(10_000.0D, ElectricItem.manager.discharge(stack, 2e6, 3, false, false, false));
        assertEquals(990_000.0D, ElectricItem.manager.getCharge(stack));
    }

    @Test
    void playerTicksFlyTheJetpackUntilLogoutDropsTheKeys() {
        Player player = player();
        ItemStack pack = ElectricItemManager.getCharged(Ic2Items.JETPACK_ELECTRIC, 100.0D);
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        IC2.keyboard.processKeyUpdate(player, Keyboard.Key.toInt(EnumSet.of(Keyboard.Key.jump)));
        player.tick();
        // Charged to 100, one tick with jump held leaves 92, so that tick spent 8.
        assertEquals(92.0D, ElectricItem.manager.getCharge(pack));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.tick();
        // After the logout event the tick spends nothing, though jump was the last key state sent.
        assertEquals(92.0D, ElectricItem.manager.getCharge(pack));
    }

    @Test
    void armorBypassingDamageSkipsVanillaArmorOnTheResidual() {
        Player player = player();
        ItemStack chest = ElectricItemManager.getCharged(Ic2Items.NANO_CHESTPLATE, Double.POSITIVE_INFINITY);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        // Gives the player the chestplate's armor attributes, which the magic hit, tagged to
        // bypass armor, must not use.
        chest.forEachModifier(EquipmentSlotGroup.CHEST, (attribute, modifier) -> player.getAttribute(attribute).addOrReplacePermanentModifier(modifier));
        player.hurt(player.level().damageSources().magic(), 10.0F);
        // 20 - 10 = 10: the whole hit reached health.
        assertEquals(10.0F, player.getHealth());
    }

    @Test
    void graviEngineTakesBackOnlyTheFlightItGranted() {
        Player player = player();
        ItemStack chest = ElectricItemManager.getCharged(GraviItems.GRAVI_CHEST.get(), Double.POSITIVE_INFINITY);
        CompoundTag tag = StackUtil.getOrCreateNbtData(chest);
        tag.putBoolean("gravi_engine_on", true);
        StackUtil.setTag(chest, tag);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        player.tick();
        assertTrue(player.getAbilities().mayfly);
        tag = StackUtil.getTag(chest);
        tag.putBoolean("gravi_engine_on", false);
        StackUtil.setTag(chest, tag);
        player.tick();
        assertFalse(player.getAbilities().mayfly);
        // Flight not granted by the engine stays after a tick with the engine off.
        player.getAbilities().mayfly = true;
        player.tick();
        assertTrue(player.getAbilities().mayfly);
    }
}
