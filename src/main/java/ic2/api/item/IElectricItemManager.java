package ic2.api.item;

import net.minecraft.world.item.ItemStack;

/**
 * Moves charge into and out of electric item stacks. Each call returns the amount moved and writes
 * nothing when simulating.
 */
public interface IElectricItemManager {
    double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate);

    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);

    double getCharge(ItemStack stack);
}
