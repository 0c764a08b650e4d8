// Stand-in for Minecraft's EquipmentSlotGroup: the slot groups that attribute modifiers apply in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    FEET, LEGS, CHEST, HEAD;

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return valueOf(slot.name());
    }
}
