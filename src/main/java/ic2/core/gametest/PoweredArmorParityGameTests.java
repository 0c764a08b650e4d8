/*
 * Game tests for how Nano, Quantum and Gravi electric armor absorb damage and how much charge they
 * spend. Some tests call ItemArmorElectric.damageArmor directly, which returns the damage left
 * over; others go through Player.hurt so the full damage path runs. equip builds a mock player in
 * four charged pieces and applies their attribute modifiers. charge adds up the four slots so
 * debits can be checked against absorbed points.
 */
package ic2.core.gametest;

import ic2.api.item.ElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("ic2")
@PrefixGameTestTemplate(false)
public final class PoweredArmorParityGameTests {
    private static final String EMPTY = "gametest/empty3x3x3";
    /**
     * The order matches nano() and quantum(); equip, the per-piece checks and the Quantum ratios
     * all index by this position.
     */
    private static final EquipmentSlot[] SLOTS = { EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET };

    private static List<net.minecraft.world.item.Item> nano() {
        return List.of(Ic2Items.NANO_HELMET, Ic2Items.NANO_CHESTPLATE, Ic2Items.NANO_LEGGINGS, Ic2Items.NANO_BOOTS);
    }

    private static List<net.minecraft.world.item.Item> quantum() {
        return List.of(Ic2Items.QUANTUM_HELMET, Ic2Items.QUANTUM_CHESTPLATE, Ic2Items.QUANTUM_LEGGINGS, Ic2Items.QUANTUM_BOOTS);
    }

    /**
     * Copies each stack's modifiers for its slot onto the player's attributes, so armor value and
     * toughness reflect the charged pieces. Attributes the player lacks are skipped.
     */
    private static Player equip(GameTestHelper h, List<net.minecraft.world.item.Item> items, double charge) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (int i = 0; i < 4; i++) {
            ItemStack stack = ElectricItemManager.getCharged(items.get(i), charge);
            player.setItemSlot(SLOTS[i], stack);
            stack.forEachModifier(EquipmentSlotGroup.bySlot(SLOTS[i]), (attribute, modifier) -> {
                AttributeInstance instance = player.getAttribute(attribute);
                if (instance != null) instance.addOrReplacePermanentModifier(modifier);
            });
        }
        return player;
    }

    private static double charge(Player p) {
        double total = 0.0D;
        for (EquipmentSlot slot : SLOTS) total += ElectricItem.manager.getCharge(p.getItemBySlot(slot));
        return total;
    }

    private static DamageSource attack(GameTestHelper h) {
        // A pig spawned inside the template supplies the mob-attack source.
        return h.getLevel().damageSources().mobAttack(h.spawn(EntityType.PIG, new BlockPos(1, 1, 1)));
    }

    private static void near(GameTestHelper h, double actual, double expected, String label) {
        Ic2GameTestAssertions.assertNear(h, actual, expected, label);
    }

    @GameTest(template = EMPTY)
    public static void fullQuantumCombinesAndNormalizesProtection(GameTestHelper h) {
        Player p = equip(h, quantum(), Double.POSITIVE_INFINITY);
        near(h, ItemArmorElectric.damageArmor(p, attack(h), 10.0F), 0.0D, "full Quantum absorbs all normal damage");
        // Four Quantum pieces hold 40,000,000; 10 absorbed points at 20,000 each cost 200,000.
        near(h, charge(p), 39_800_000.0D, "Quantum spends 20000 per absorbed point without double charging");
        // The ratios add up to 1.08, so each piece pays its ratio divided by 1.08. The chest pays
        // 10 × 0.48 / 1.08 × 20,000 ≈ 88,889, and the helmet pays ≈ 27,778.
        double[] ratios = { 0.15D, 0.48D, 0.30D, 0.15D };
        for (int i = 0; i < 4; i++) near(h, ElectricItem.manager.getCharge(p.getItemBySlot(SLOTS[i])), 10_000_000.0D - (10.0D * ratios[i] / 1.08D) * 20_000.0D, "normalized per-piece Quantum debit");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fullNanoCombinesToNinetyPercentPoweredProtection(GameTestHelper h) {
        Player p = equip(h, nano(), Double.POSITIVE_INFINITY);
        near(h, ItemArmorElectric.damageArmor(p, attack(h), 10.0F), 1.0D, "Nano leaves ten percent before vanilla mitigation");
        // Nano absorbs 9 of 10 points at 5,000 each, so 45,000 comes off the 4,000,000 total.
        near(h, charge(p), 3_955_000.0D, "Nano spends 5000 per absorbed point");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void quantumActuallyPreventsHealthDamageThroughNeoForge(GameTestHelper h) {
        Player p = equip(h, quantum(), Double.POSITIVE_INFINITY);
        // Four charged pieces must each add their armor points, for a total of 20.
        near(h, p.getArmorValue(), 20.0D, "all four charged attribute modifiers coexist");
        p.hurt(attack(h), 10.0F);
        near(h, p.getHealth(), 20.0D, "full Quantum preserves health through actual damage pipeline");
        // Going through hurt gives the same 200,000 debit as the direct call, so the charge is not
        // spent twice.
        near(h, charge(p), 39_800_000.0D, "real damage spends the same charge once");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void nanoActuallyAbsorbsAndRetainsNormalResidualArmorReduction(GameTestHelper h) {
        Player p = equip(h, nano(), Double.POSITIVE_INFINITY);
        DamageSource source = attack(h);
        // Vanilla armor reduction applied to the 1.0 point that Nano lets through; health must
        // fall by exactly this amount.
        float residual = CombatRules.getDamageAfterAbsorb(p, 1.0F, source, p.getArmorValue(), (float) p.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        p.hurt(source, 10.0F);
        near(h, p.getHealth(), 20.0F - residual, "vanilla armor operates on the powered shield's residual");
        near(h, charge(p), 3_955_000.0D, "real Nano debit matches absorbed damage");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void emptyAndInsufficientQuantumCannotGrantFreeProtection(GameTestHelper h) {
        // With zero charge the armor gives no points, and a 10-point hit takes health from 20 to
        // 10.
        Player empty = equip(h, quantum(), 0.0D);
        near(h, empty.getArmorValue(), 0.0D, "empty Quantum has no charged armor points");
        empty.hurt(attack(h), 10.0F);
        near(h, empty.getHealth(), 10.0D, "empty suit does not shield damage");

        // Quantum costs 20,000 per point, so 10,000 covers half a point per piece: 2 points over
        // four pieces, leaving 8.
        Player low = equip(h, quantum(), 10_000.0D);
        near(h, ItemArmorElectric.damageArmor(low, attack(h), 10.0F), 8.0D, "four half-point batteries only absorb two points");
        near(h, charge(low), 0.0D, "all available energy consumed, never negative");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void mixedSuitsRespectQuantumPriority(GameTestHelper h) {
        Player p = equip(h, List.of(Ic2Items.NANO_HELMET, Ic2Items.QUANTUM_CHESTPLATE,
                Ic2Items.NANO_LEGGINGS, Ic2Items.NANO_BOOTS), Double.POSITIVE_INFINITY);
        // The Quantum chest alone covers 0.48 of 10, which is 4.8 points or 96,000 of charge. The
        // Nano pieces act on the remaining 5.2. The expected value is a float widened to double.
        near(h, ItemArmorElectric.damageArmor(p, attack(h), 10.0F), 2.3919999599456787D, "Nano tier acts on residual after Quantum tier");
        near(h, ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST)), 9_904_000.0D, "Quantum chest priority debit");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void armorBypassingDamageDistinguishesNanoAndQuantum(GameTestHelper h) {
        DamageSource source = h.getLevel().damageSources().magic();
        Player n = equip(h, nano(), Double.POSITIVE_INFINITY);
        // The Nano pieces return the full 10 points of magic damage and spend no charge. Quantum
        // takes the same 200,000 debit as for a normal hit.
        near(h, ItemArmorElectric.damageArmor(n, source, 10.0F), 10.0D, "Nano cannot shield armor-bypassing magic");
        near(h, charge(n), 4_000_000.0D, "Nano magic spends no charge");

        Player q = equip(h, quantum(), Double.POSITIVE_INFINITY);
        q.hurt(source, 10.0F);
        near(h, q.getHealth(), 20.0D, "Quantum shields magic through the armor-stage callback");
        near(h, charge(q), 39_800_000.0D, "magic debit once");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void voidAndKillRemainUnavoidableAndDoNotDrainSuit(GameTestHelper h) {
        Player p = equip(h, quantum(), Double.POSITIVE_INFINITY);
        // Kill and void damage come back whole and leave the 40,000,000 untouched after each
        // source.
        for (DamageSource source : List.of(h.getLevel().damageSources().genericKill(), h.getLevel().damageSources().fellOutOfWorld())) {
            near(h, ItemArmorElectric.damageArmor(p, source, 10.0F), 10.0D, "unavoidable damage not absorbed");
            near(h, charge(p), 40_000_000.0D, "unavoidable damage not billed");
        }
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void blockedHurtCooldownDoesNotSpendPower(GameTestHelper h) {
        Player p = equip(h, quantum(), Double.POSITIVE_INFINITY);
        DamageSource source = attack(h);
        p.hurt(source, 10.0F);
        double afterFirst = charge(p);
        // A second hit of the same size straight away is refused by the hurt cooldown, and no
        // charge may be spent on it.
        h.assertTrue(!p.hurt(source, 10.0F), "same-size immediate hit rejected by hurt cooldown");
        near(h, charge(p), afterFirst, "rejected hit must not drain armor");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void poweredArmorHasNoBreakableDurability(GameTestHelper h) {
        for (List<net.minecraft.world.item.Item> set : List.of(nano(), quantum())) {
            Player p = equip(h, set, Double.POSITIVE_INFINITY);
            DamageSource source = attack(h);
            for (int hit = 0; hit < 50; hit++) {
                // Resetting the cooldown lets all 50 hits land, and restoring health keeps the
                // player alive.
                p.invulnerableTime = 0;
                p.hurt(source, 2.0F);
                p.setHealth(20.0F);
            }
            for (int i = 0; i < 4; i++) {
                ItemStack stack = p.getItemBySlot(SLOTS[i]);
                h.assertTrue(stack.is(set.get(i)) && stack.getCount() == 1, "powered armor never breaks from hits");
                h.assertTrue(!stack.isDamageableItem() && stack.getDamageValue() == 0, "charge bar is not durability");
            }
        }
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fallProfilesPreferBootsAndThenQuantumLeggings(GameTestHelper h) {
        Player p = equip(h, quantum(), Double.POSITIVE_INFINITY);
        // The boots absorb the whole 10-point fall for 200,000, and the leggings are not charged.
        near(h, ItemArmorElectric.damageArmor(p, h.getLevel().damageSources().fall(), 10.0F), 0.0D, "charged Quantum boots fully absorb direct fall damage");
        near(h, ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.FEET)), 9_800_000.0D, "fall goes to boots first");
        near(h, ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.LEGS)), 10_000_000.0D, "other pieces not billed for blocked fall");

        // Without boots, the Quantum leggings take 80 percent first. The other pieces then reduce
        // the rest to 0.74, a float widened to double.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        near(h, ItemArmorElectric.damageArmor(p, h.getLevel().damageSources().fall(), 10.0F), 0.7400000095367432D,
                "Quantum leggings absorb eighty percent before other pieces");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void graviArmorUsesItsParentProtectionTier(GameTestHelper h) {
        // The Gravi chest stands in for the Quantum chest and must still let no health be lost.
        Player q = equip(h, List.of(Ic2Items.QUANTUM_HELMET, GraviItems.GRAVI_CHEST.get(),
                Ic2Items.QUANTUM_LEGGINGS, Ic2Items.QUANTUM_BOOTS), Double.POSITIVE_INFINITY);
        q.hurt(attack(h), 10.0F);
        near(h, q.getHealth(), 20.0D, "Gravi chest inherits full Quantum set shielding");

        // The advanced Nano chest must leave the same 1.0 point as a full Nano set.
        Player n = equip(h, List.of(Ic2Items.NANO_HELMET, GraviItems.ADVANCED_NANO.get(),
                Ic2Items.NANO_LEGGINGS, Ic2Items.NANO_BOOTS), Double.POSITIVE_INFINITY);
        near(h, ItemArmorElectric.damageArmor(n, attack(h), 10.0F), 1.0D, "advanced Nano inherits Nano shielding");
        h.succeed();
    }
}
