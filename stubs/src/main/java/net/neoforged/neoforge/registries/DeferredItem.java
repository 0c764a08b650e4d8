// Stand-in for NeoForge's DeferredItem: holds an item once registration has made it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        return value;
    }
}
