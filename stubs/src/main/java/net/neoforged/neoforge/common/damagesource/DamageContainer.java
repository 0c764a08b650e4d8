// Stand-in for NeoForge's DamageContainer: one hit's source and damage, and the functions that
// change each stage's reduction.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private final Map<Reduction, List<IReductionFunction>> reductionFunctions = new EnumMap<>(Reduction.class);
    private final DamageSource source;
    private float newDamage;

    public DamageContainer(DamageSource source, float originalDamage) {
        this.source = source;
        this.newDamage = originalDamage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void addModifier(Reduction type, IReductionFunction reductionFunction) {
        reductionFunctions.computeIfAbsent(type, key -> new ArrayList<>()).add(reductionFunction);
    }

    // Runs the stage's functions over the host's reduction and takes the result off the damage.
    public void setReduction(Reduction type, float reduction) {
        for (IReductionFunction function : reductionFunctions.getOrDefault(type, List.of())) {
            reduction = function.modify(this, reduction);
        }
        newDamage = Math.max(0.0F, newDamage - reduction);
    }

    public enum Reduction {
        ARMOR
    }
}
