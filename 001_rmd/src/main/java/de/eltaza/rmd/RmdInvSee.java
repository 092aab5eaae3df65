package de.eltaza.rmd;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;

public final class RmdInvSee {
    private RmdInvSee() {
    }

    /**
     * The chest view is always six rows, 54 slots, backed by a container wrapping the target
     * player.
     */
    public static void open(ServerPlayer viewer, ServerPlayer target) {
        viewer.openMenu(new SimpleMenuProvider(
                (syncId, playerInventory, player) -> ChestMenu.sixRows(syncId, playerInventory, new RmdInvSeeContainer(target)),
                Component.literal(target.getGameProfile().name() + "'s inventory")
        ));
    }
}
