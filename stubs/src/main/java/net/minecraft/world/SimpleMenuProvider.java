// Stand-in for Minecraft's SimpleMenuProvider: a menu constructor with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuConstructor;

public class SimpleMenuProvider {
    private final MenuConstructor menuConstructor;
    private final Component title;

    public SimpleMenuProvider(MenuConstructor menuConstructor, Component title) {
        this.menuConstructor = menuConstructor;
        this.title = title;
    }

    public Component getDisplayName() {
        return title;
    }

    public ChestMenu createMenu(int containerId, Inventory inventory, ServerPlayer player) {
        return menuConstructor.createMenu(containerId, inventory, player);
    }
}
