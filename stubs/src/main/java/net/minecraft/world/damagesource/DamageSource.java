// Stand-in for Minecraft's DamageSource: the attacker, if any, and the damage type's tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(Entity entity, TagKey<DamageType>... tags) {
        this.entity = entity;
        this.tags = Set.of(tags);
    }

    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
