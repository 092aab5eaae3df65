// Stand-in for Minecraft's ContainerOpenersCounter: counts who has a container open; the lid event
// goes to the other players when the count goes from 0 to 1 or from 1 to 0.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ContainerOpenersCounter {
    private int openCount;

    public void incrementOpeners(LivingEntity entity, Level level, BlockPos pos, BlockState state, double range) {
        if (openCount++ == 0) {
            sendLidEvent(entity, level, pos);
        }
    }

    public void decrementOpeners(LivingEntity entity, Level level, BlockPos pos, BlockState state) {
        if (openCount > 0 && --openCount == 0) {
            sendLidEvent(entity, level, pos);
        }
    }

    private void sendLidEvent(LivingEntity opener, Level level, BlockPos pos) {
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            if (player != opener) {
                player.connection.send(new HostPackets.ClientboundBlockEventPacket(pos, 1, openCount));
            }
        }
    }
}
