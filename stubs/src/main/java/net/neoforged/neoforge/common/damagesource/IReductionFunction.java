// Stand-in for NeoForge's IReductionFunction: changes how much one damage stage reduces a hit.
package net.neoforged.neoforge.common.damagesource;

@FunctionalInterface
public interface IReductionFunction {
    float modify(DamageContainer container, float reductionIn);
}
