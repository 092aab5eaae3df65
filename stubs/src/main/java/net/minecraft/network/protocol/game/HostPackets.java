// Stand-in for the Minecraft packets that only the stand-in server itself sends (chat, entities,
// menus, dialogs, effects, position): plain records, printed with their fields.
package net.minecraft.network.protocol.game;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public final class HostPackets {
    private HostPackets() {
    }

    public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
        @Override
        public String toString() {
            return "chat: " + content.getString();
        }
    }

    public record ClientboundDisconnectPacket(Component reason) implements Packet<Object> {
    }

    public record ClientboundAddEntityPacket(int id, UUID uuid) implements Packet<Object> {
    }

    public record ClientboundRemoveEntitiesPacket(int id) implements Packet<Object> {
    }

    public record ClientboundEntityEventPacket(int entityId, byte eventId) implements Packet<Object> {
    }

    public record ClientboundPlayerAbilitiesPacket(boolean mayfly, boolean flying) implements Packet<Object> {
    }

    public record ClientboundBlockEventPacket(BlockPos pos, int type, int data) implements Packet<Object> {
    }

    public record ClientboundOpenScreenPacket(int containerId, String menuType, Component title) implements Packet<Object> {
    }

    public record ClientboundContainerSetContentPacket(int containerId, Map<Integer, ItemStack> items) implements Packet<Object> {
    }

    public record ClientboundShowDialogPacket(Dialog dialog) implements Packet<Object> {
    }

    public record ClientboundSetTimePacket(long gameTime) implements Packet<Object> {
    }

    public record ClientboundPlayerPositionPacket(double x, double y, double z, float yRot, float xRot) implements Packet<Object> {
    }

    public record ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) implements Packet<Object> {
    }

    public record ClientboundRemoveMobEffectPacket(int entityId, MobEffect effect) implements Packet<Object> {
    }
}
