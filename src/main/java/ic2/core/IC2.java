package ic2.core;

import ic2.api.item.ElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.armor.jetpack.JetpackHandler;
import ic2.core.item.armor.jetpack.JetpackMomentum;
import ic2.core.item.gravi.GraviController;
import ic2.core.item.gravi.GraviItems;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The mod's start: registers the items, sets the electric item manager, and joins the armor, the
 * jetpacks and the Gravi chest to the game's player ticks, damage and logouts.
 */
@Mod(IC2.MODID)
public final class IC2 {
    public static final String MODID = "ic2";
    public static final Keyboard keyboard = new Keyboard();

    public IC2(IEventBus modBus) {
        Ic2Items.register(modBus);
        GraviItems.ITEMS.register(modBus);
        ElectricItem.manager = new ElectricItemManager();
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, event -> {
            GraviController.tick(event.getEntity());
            JetpackHandler.onPlayerTick(event.getEntity());
        });
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, IC2::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, event -> {
            keyboard.removePlayerReferences(event.getEntity());
            GraviController.forget(event.getEntity());
            JetpackMomentum.forget(event.getEntity());
        });
    }

    // A player's powered armor takes the place of the vanilla armor reduction: it absorbs first,
    // and vanilla armor reduces what it leaves, unless the damage bypasses armor.
    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            event.getContainer().addModifier(DamageContainer.Reduction.ARMOR, (container, reduction) -> {
                DamageSource source = container.getSource();
                float damage = container.getNewDamage();
                float left = ItemArmorElectric.damageArmor(player, source, damage);
                float after = source.is(DamageTypeTags.BYPASSES_ARMOR) ? left
                        : CombatRules.getDamageAfterAbsorb(player, left, source, player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
                return damage - after;
            });
        }
    }
}
