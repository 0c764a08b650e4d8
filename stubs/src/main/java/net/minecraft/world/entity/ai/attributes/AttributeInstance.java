// Stand-in for Minecraft's AttributeInstance: a base of 0 plus its modifiers, one per id.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public double getValue() {
        return modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
