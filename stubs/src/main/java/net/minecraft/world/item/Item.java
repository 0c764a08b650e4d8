// Stand-in for Minecraft's Item, with NeoForge's getDefaultAttributeModifiers(ItemStack) and
// getEquipmentSlot(ItemStack).
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Item.Properties properties) {
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    // The armor slot that the host equips the item in; null for none.
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return null;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        return ItemAttributeModifiers.EMPTY;
    }

    public static class Properties {
    }
}
