package ic2.core.item.gravi;

import ic2.core.IC2;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.armor.ItemArmorElectric.Protection;

import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The Gravi chest, protecting as Quantum, and the advanced chest pieces: the advanced Nano chest,
 * protecting as Nano, and the advanced jetpack, both 16-a-tick jetpacks.
 */
public final class GraviItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(IC2.MODID);
    public static final DeferredItem<ItemArmorElectric> GRAVI_CHEST = ITEMS.registerItem("gravi_chest",
            properties -> new ItemArmorElectric(properties, EquipmentSlot.CHEST, Protection.QUANTUM, 10_000_000.0D, 4));
    public static final DeferredItem<ItemArmorElectric> ADVANCED_NANO = ITEMS.registerItem("advanced_nano_chestplate",
            properties -> new ItemArmorElectric(properties, EquipmentSlot.CHEST, Protection.NANO, 1_000_000.0D, 3));
    public static final DeferredItem<ItemArmorElectric> ADVANCED_JETPACK = ITEMS.registerItem("advanced_jetpack",
            properties -> new ItemArmorElectric(properties, EquipmentSlot.CHEST, null, 1_000_000.0D, 3));

    private GraviItems() {
    }
}
