package ic2.core.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The tag kept in an item stack's custom data. Reads return a copy: a change is kept only once it
 * is written back with setTag.
 */
public final class StackUtil {
    private StackUtil() {
    }

    public static CompoundTag getTag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static CompoundTag getOrCreateNbtData(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        if (stack.get(DataComponents.CUSTOM_DATA) == null) {
            setTag(stack, tag);
        }
        return tag;
    }

    public static void setTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
