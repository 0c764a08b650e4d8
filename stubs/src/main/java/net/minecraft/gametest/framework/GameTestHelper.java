// Stand-in for Minecraft's GameTestHelper: one test's level, its players and mobs, and its verdict.
package net.minecraft.gametest.framework;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class GameTestHelper {
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    boolean succeeded;

    public ServerLevel getLevel() {
        return level;
    }

    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
        };
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        E entity = type.create(level);
        // Unlike Minecraft, the position is not offset by the test's origin and the entity is
        // never added to the level.
        entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        return entity;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void succeed() {
        succeeded = true;
    }
}
