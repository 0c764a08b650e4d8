package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.api.item.IElectricItemManager;
import ic2.core.energy.compat.PowerConfig;
import ic2.core.util.StackUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The electric item manager: the charge of an {@link IElectricItem} stack lives in its tag.
 */
public class ElectricItemManager implements IElectricItemManager {
    private static final String CHARGE = "charge";

    // A new stack of the item holding the charge, no more than its capacity.
    public static ItemStack getCharged(Item item, double charge) {
        ItemStack stack = new ItemStack(item);
        ElectricItem.manager.charge(stack, charge, Integer.MAX_VALUE, true, false);
        return stack;
    }

    // Bills the amount when the charge covers it all, else bills nothing.
    public static boolean use(ItemStack stack, double amount) {
        if (ElectricItem.manager.getCharge(stack) < amount) {
            return false;
        }
        ElectricItem.manager.discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        return true;
    }

    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item) || tier < item.getTier(stack) && !PowerConfig.limitsOnly()) {
            return 0.0D;
        }
        double room = item.getMaxCharge(stack) - getCharge(stack);
        return move(stack, item, Math.min(amount, room), ignoreTransferLimit, simulate);
    }

    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item)) {
            return 0.0D;
        }
        return -move(stack, item, -Math.min(amount, getCharge(stack)), ignoreTransferLimit, simulate);
    }

    @Override
    public double getCharge(ItemStack stack) {
        return StackUtil.getTag(stack).getDouble(CHARGE);
    }

    // Adds the change (negative to take charge out), held to the transfer limit unless ignored.
    private double move(ItemStack stack, IElectricItem item, double change, boolean ignoreTransferLimit, boolean simulate) {
        if (!ignoreTransferLimit) {
            double limit = item.getTransferLimit(stack);
            change = Math.max(-limit, Math.min(limit, change));
        }
        if (change != 0.0D && !simulate) {
            CompoundTag tag = StackUtil.getTag(stack);
            tag.putDouble(CHARGE, tag.getDouble(CHARGE) + change);
            StackUtil.setTag(stack, tag);
        }
        return change;
    }
}
