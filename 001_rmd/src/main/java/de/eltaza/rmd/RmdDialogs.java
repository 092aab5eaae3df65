package de.eltaza.rmd;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.ClientboundClearDialogPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.server.level.ServerPlayer;

public final class RmdDialogs {
    public static final ResourceKey<Dialog> BLACKSCREEN =
            ResourceKey.create(Registries.DIALOG, Identifier.fromNamespaceAndPath("rmd-troll", "blackscreen"));
    public static final ResourceKey<Dialog> BLACKSCREEN_LOCKED =
            ResourceKey.create(Registries.DIALOG, Identifier.fromNamespaceAndPath("rmd-troll", "blackscreen_locked"));

    private RmdDialogs() {
    }

    public static void openBlackscreen(ServerPlayer player, boolean allowEscape) {
        Registry<Dialog> registry = player.level().registryAccess().lookupOrThrow(Registries.DIALOG);
        ResourceKey<Dialog> key = allowEscape ? BLACKSCREEN : BLACKSCREEN_LOCKED;
        registry.get(key).ifPresent(player::openDialog);
    }

    public static void clear(ServerPlayer player) {
        player.connection.send(ClientboundClearDialogPacket.INSTANCE);
    }
}
