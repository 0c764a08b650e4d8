package ic2.api.item;

import net.minecraft.world.item.ItemStack;

/**
 * An item that holds charge: how much it holds, the lowest tier that may charge it, and how much
 * one transfer may move.
 */
public interface IElectricItem {
    double getMaxCharge(ItemStack stack);

    int getTier(ItemStack stack);

    double getTransferLimit(ItemStack stack);
}
