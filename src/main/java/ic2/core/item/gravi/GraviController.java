package ic2.core.item.gravi;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.util.Keyboard;
import ic2.core.util.StackUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The Gravi chest's engine, run on every player tick: while it is on and charged it lets the
 * player fly and bills the chest for each tick of flight; otherwise it takes back the flight that
 * it granted.
 */
public final class GraviController {
    private static final double FLIGHT_COST = 64.0D;
    private static final double BOOST_FLIGHT_COST = 192.0D;
    // Players whose flight the engine granted.
    private static final Set<Player> GRANTED = Collections.newSetFromMap(new WeakHashMap<>());

    private GraviController() {
    }

    public static void tick(Player player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        Abilities abilities = player.getAbilities();
        if (chest.is(GraviItems.GRAVI_CHEST.get()) && StackUtil.getTag(chest).getBoolean("gravi_engine_on")
                && ElectricItem.manager.getCharge(chest) > 0.0D) {
            if (!abilities.mayfly) {
                abilities.mayfly = true;
                GRANTED.add(player);
                player.onUpdateAbilities();
            }
            if (abilities.flying) {
                double cost = IC2.keyboard.isKeyDown(player, Keyboard.Key.boost) ? BOOST_FLIGHT_COST : FLIGHT_COST;
                ElectricItem.manager.discharge(chest, cost, Integer.MAX_VALUE, true, false, false);
            }
        } else if (GRANTED.remove(player)) {
            abilities.mayfly = false;
            abilities.flying = false;
            player.onUpdateAbilities();
        }
    }

    public static void forget(Player player) {
        GRANTED.remove(player);
    }
}
