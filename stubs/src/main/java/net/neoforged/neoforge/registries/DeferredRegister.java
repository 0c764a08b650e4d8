// Stand-in for NeoForge's DeferredRegister: entries are made when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public abstract class DeferredRegister<T> {
    final List<Runnable> entries = new ArrayList<>();

    /**
     * The mod id, and each entry's name below, are ignored here; NeoForge registers every entry
     * under modid:name.
     */
    public static Items createItems(String modid) {
        return new Items();
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }

    public static class Items extends DeferredRegister<Item> {
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func) {
            DeferredItem<I> holder = new DeferredItem<>();
            entries.add(() -> holder.value = func.apply(new Item.Properties()));
            return holder;
        }
    }
}
