// Stand-in for Minecraft's Level: one overworld on the server side, with its damage sources.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    private final DamageSources damageSources = new DamageSources();

    // The stand-in runs server levels only.
    public boolean isClientSide() {
        return false;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
