package ic2.core.item.armor.jetpack;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.ItemArmorQuantumSuit;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Jetpack flight, run on every player tick: the worn pack thrusts while jump is held, or hovers,
 * and is billed for it; while it flies, the running speed is carried into flight.
 */
public final class JetpackHandler {
    private static final double THRUST = 0.1D;
    // Thrust alone climbs no faster than this, and never slows a faster rise.
    private static final double MAX_CLIMB = 0.3D;
    private static final double HOVER_COST = 7.0D;
    // Hovering, the pack falls no faster than this.
    private static final double HOVER_FALL = -0.1D;

    private JetpackHandler() {
    }

    public static void onPlayerTick(Player player) {
        ItemStack pack = player.getItemBySlot(EquipmentSlot.CHEST);
        double cost = thrustCost(pack);
        if (cost == 0.0D) {
            JetpackMomentum.forget(player);
            return;
        }
        JetpackMomentum.observe(player, pack);
        boolean jump = IC2.keyboard.isKeyDown(player, Keyboard.Key.jump);
        Vec3 motion = player.getDeltaMovement();
        boolean flying = true;
        if (jump && IC2.keyboard.isKeyDown(player, Keyboard.Key.boost) && bootsCanBoost(player)) {
            // Charged Quantum boots power a boosted jump: the chest neither thrusts nor bills.
        } else if (jump && ElectricItemManager.use(pack, cost)) {
            motion = new Vec3(motion.x, Math.max(motion.y, Math.min(motion.y + THRUST, MAX_CLIMB)), motion.z);
        } else if (!jump && !player.onGround() && pack.is(Ic2Items.QUANTUM_CHESTPLATE)
                && StackUtil.getTag(pack).getBoolean("hover_mode") && ElectricItemManager.use(pack, HOVER_COST)) {
            motion = new Vec3(motion.x, Math.max(motion.y, HOVER_FALL), motion.z);
        } else {
            flying = false;
        }
        if (flying) {
            player.setDeltaMovement(JetpackMomentum.preserve(player, pack, motion, IC2.keyboard.isKeyDown(player, Keyboard.Key.forward)));
        } else {
            JetpackMomentum.stop(player);
        }
    }

    // A tick of thrust; 0 for a chest piece that is no jetpack.
    private static double thrustCost(ItemStack pack) {
        if (pack.is(Ic2Items.JETPACK_ELECTRIC) || pack.is(Ic2Items.QUANTUM_CHESTPLATE)) {
            return 8.0D;
        }
        if (pack.is(GraviItems.ADVANCED_JETPACK.get()) || pack.is(GraviItems.ADVANCED_NANO.get())) {
            return 16.0D;
        }
        return 0.0D;
    }

    private static boolean bootsCanBoost(Player player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        return boots.is(Ic2Items.QUANTUM_BOOTS) && ElectricItem.manager.getCharge(boots) >= ItemArmorQuantumSuit.BOOST_JUMP_COST;
    }
}
