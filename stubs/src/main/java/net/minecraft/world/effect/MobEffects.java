// Stand-in for Minecraft's MobEffects: the effects that the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> WITHER = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(new MobEffect());

    private MobEffects() {
    }
}
