/*
 * Keeps, for each player, the set of held keys decoded from a bit mask. Each update replaces the
 * whole set; a player with no entry holds no keys. The weak map lets a dropped player be
 * collected, and logout removes the entry.
 */
package ic2.core.util;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * The keys each player holds, as the player's client last reported them.
 */
public class Keyboard {
    private final Map<Player, Set<Key>> playerKeys = new WeakHashMap<>();

    public void processKeyUpdate(Player player, int keyState) {
        Set<Key> keys = EnumSet.noneOf(Key.class);
        for (Key key : Key.values()) {
            // A key's bit sits at its ordinal: a mask of 5 sets bits 0 and 2, so jump and forward
            // are held.
            if ((keyState & 1 << key.ordinal()) != 0) {
                keys.add(key);
            }
        }
        playerKeys.put(player, keys);
    }

    public boolean isKeyDown(Player player, Key key) {
        return playerKeys.getOrDefault(player, Set.of()).contains(key);
    }

    public void removePlayerReferences(Player player) {
        playerKeys.remove(player);
    }

    public enum Key {
        /**
         * The order sets each key's bit, so reordering changes what a mask means.
         */
        jump, boost, forward;

        // One bit a key, as the client sends them.
        public static int toInt(Set<Key> keys) {
            int keyState = 0;
            for (Key key : keys) {
                keyState |= 1 << key.ordinal();
            }
            return keyState;
        }
    }
}
