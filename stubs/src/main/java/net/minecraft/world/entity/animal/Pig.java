// Stand-in for Minecraft's Pig: a plain mob that game tests spawn as an attacker.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pig extends LivingEntity {
    public Pig(Level level) {
        super(level);
    }
}
