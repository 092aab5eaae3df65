// Stand-in for Minecraft's CommonPlayerSpawnInfo: the dimension and game mode a player spawns in.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.GameType;

public record CommonPlayerSpawnInfo(String dimension, GameType gameType) {
}
