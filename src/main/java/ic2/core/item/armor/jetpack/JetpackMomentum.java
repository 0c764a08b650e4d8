/*
 * Keeps a jetpack's forward flight in the air from losing the horizontal speed the player had when
 * leaving the ground. Client and server each keep a weak map from player to State, so entries
 * disappear once a player object is no longer referenced. observe records position, speed and
 * ground speed each tick. preserve turns ground speed into a carried speed on the first forward
 * airborne tick, then scales motion up to it. stop and forget end carrying or drop the entry.
 */
package ic2.core.item.armor.jetpack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class JetpackMomentum {
    /**
     * Picked by states from the level's side, so client and server never share a State.
     */
    private static final Map<Player, State> CLIENT = new WeakHashMap<>();
    private static final Map<Player, State> SERVER = new WeakHashMap<>();

    private JetpackMomentum() {
    }

    private static Map<Player, State> states(Player player) {
        return player.level().isClientSide() ? CLIENT : SERVER;
    }

    // Starts fresh tracking when the pack or dimension changes or a tick was skipped.
    private static State state(Player player, ItemStack pack) {
        Map<Player, State> states = states(player);
        State state = states.get(player);
        if (state == null || state.item != pack.getItem() || !state.dimension.equals(player.level().dimension())
                || player.tickCount < state.tick || player.tickCount > state.tick + 1) {
            state = new State(pack, player);
            states.put(player, state);
        }
        return state;
    }

    public static void observe(Player player, ItemStack pack) {
        State state = state(player, pack);
        Vec3 position = player.position();
        Vec3 motion = player.getDeltaMovement();
        Vec3 step = position.subtract(state.position);
        // Steps of up to 2 blocks always pass; with a last speed of 1.0 and a current speed of 0.5
        // the limit is 4 * 1.5 = 6 blocks.
        double plausibleStep = Math.max(2.0, 4.0 * (state.speed + motion.horizontalDistance()));
        // A jump far beyond the recent speed is treated as a teleport and drops any tracked momentum.
        if (step.lengthSqr() > plausibleStep * plausibleStep) {
            state.groundSpeed = 0.0;
            state.carriedSpeed = -1.0;
        } else if (player.onGround()) {
            // Hitting a wall zeroes ground speed, so no momentum is carried off a collision.
            state.groundSpeed = player.horizontalCollision ? 0.0 : Math.max(step.horizontalDistance(), motion.horizontalDistance());
            state.carriedSpeed = -1.0;
        }
        state.position = position;
        state.speed = motion.horizontalDistance();
        state.tick = player.tickCount;
    }

    // While flying forward in the air, keeps horizontal speed from dropping below the speed carried off the ground.
    public static Vec3 preserve(Player player, ItemStack pack, Vec3 motion, boolean forward) {
        State state = state(player, pack);
        if (!player.onGround() && !player.horizontalCollision && !player.isInWater() && !player.isInLava() && !player.getAbilities().flying && forward) {
            double speed = motion.horizontalDistance();
            if (state.carriedSpeed < 0.0) {
                // Runs once per airborne stretch, taking the larger of the last ground speed and
                // the current speed, then consumes the ground speed.
                state.carriedSpeed = Math.max(state.groundSpeed, speed);
                state.groundSpeed = 0.0;
            }
            // Near-zero speed cannot be scaled without dividing by zero, and stopping cancels the
            // carried speed for good.
            if (speed < 1.0E-6) {
                state.carriedSpeed = 0.0;
                return motion;
            }
            if (speed >= state.carriedSpeed) {
                return motion;
            }
            // With a carried speed of 0.6 and a speed of 0.4, the scale is 1.5; only x and z grow,
            // and vertical motion is kept.
            double scale = state.carriedSpeed / speed;
            return new Vec3(motion.x * scale, motion.y, motion.z * scale);
        }
        // Any other state ends carrying; clearing ground speed while airborne stops a later
        // forward press from reusing a stale value.
        state.carriedSpeed = -1.0;
        if (!player.onGround()) {
            state.groundSpeed = 0.0;
        }
        return motion;
    }

    public static void stop(Player player) {
        // Uses get rather than state, so no entry is created.
        State state = states(player).get(player);
        if (state != null) {
            state.carriedSpeed = -1.0;
            if (!player.onGround()) {
                state.groundSpeed = 0.0;
            }
        }
    }

    public static void forget(Player player) {
        states(player).remove(player);
    }

    private static final class State {
        final Item item;
        final ResourceKey<Level> dimension;
        Vec3 position;
        double speed;
        double groundSpeed;
        // Negative while no airborne speed is being carried.
        double carriedSpeed = -1.0;
        /**
         * Last tick seen, letting state spot skipped ticks.
         */
        int tick;

        State(ItemStack pack, Player player) {
            this.item = pack.getItem();
            this.dimension = player.level().dimension();
            this.position = player.position();
            this.speed = player.getDeltaMovement().horizontalDistance();
            this.tick = player.tickCount;
        }
    }
}
