/*
 * Registers the mod's armor pieces, jetpack and tin cans with a deferred register joined to the
 * mod bus. Each factory stores the item it builds in a static field, so the fields stay null until
 * the registry runs the factories. Other code then compares stacks against these fields, for
 * example to pick a jetpack's thrust cost.
 */
package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.armor.ItemArmorElectric.Protection;
import ic2.core.item.armor.ItemArmorQuantumSuit;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items, each filled when the mod bus registers it.
 */
public final class Ic2Items {
    /**
     * Null until register has run and the registry has called this item's factory.
     */
    public static Item QUANTUM_HELMET;
    public static Item QUANTUM_CHESTPLATE;
    public static Item QUANTUM_LEGGINGS;
    public static Item QUANTUM_BOOTS;
    public static Item NANO_HELMET;
    public static Item NANO_CHESTPLATE;
    public static Item NANO_LEGGINGS;
    public static Item NANO_BOOTS;
    public static Item JETPACK_ELECTRIC;
    public static Item TIN_CAN;
    public static Item FILLED_TIN_CAN;

    private Ic2Items() {
    }

    public static void register(IEventBus modBus) {
        DeferredRegister.Items items = DeferredRegister.createItems(IC2.MODID);
        // The suit constructor fixes Quantum protection, a capacity of 10,000,000 and tier 4, so
        // one transfer moves at most 100,000.
        items.registerItem("quantum_helmet", properties -> QUANTUM_HELMET = new ItemArmorQuantumSuit(properties, EquipmentSlot.HEAD));
        items.registerItem("quantum_chestplate", properties -> QUANTUM_CHESTPLATE = new ItemArmorQuantumSuit(properties, EquipmentSlot.CHEST));
        items.registerItem("quantum_leggings", properties -> QUANTUM_LEGGINGS = new ItemArmorQuantumSuit(properties, EquipmentSlot.LEGS));
        items.registerItem("quantum_boots", properties -> QUANTUM_BOOTS = new ItemArmorQuantumSuit(properties, EquipmentSlot.FEET));
        items.registerItem("nano_helmet", properties -> NANO_HELMET = nano(properties, EquipmentSlot.HEAD));
        items.registerItem("nano_chestplate", properties -> NANO_CHESTPLATE = nano(properties, EquipmentSlot.CHEST));
        items.registerItem("nano_leggings", properties -> NANO_LEGGINGS = nano(properties, EquipmentSlot.LEGS));
        items.registerItem("nano_boots", properties -> NANO_BOOTS = nano(properties, EquipmentSlot.FEET));
        // With no protection tier, the jetpack only holds charge and gives no armor points; its
        // capacity of 30,000 gives a transfer limit of 300.
        items.registerItem("jetpack", properties -> JETPACK_ELECTRIC = new ItemArmorElectric(properties, EquipmentSlot.CHEST, null, 30_000.0D, 1));
        items.registerItem("tin_can", properties -> TIN_CAN = new Item(properties));
        items.registerItem("filled_tin_can", properties -> FILLED_TIN_CAN = new Item(properties));
        // Every entry is added before the register joins the mod bus, which is when the factories
        // run.
        items.register(modBus);
    }

    /**
     * Each Nano piece holds 1,000,000 at tier 3, so one transfer moves at most 10,000.
     */
    private static Item nano(Item.Properties properties, EquipmentSlot slot) {
        return new ItemArmorElectric(properties, slot, Protection.NANO, 1_000_000.0D, 3);
    }
}
