/*
 * Covers the whole client view with opaque black without pausing the game. Only a local operator
 * can dismiss it with Escape, and closing it calls RmdClientHooks.onBlackOverlayClosed.
 */
package de.eltaza.rmd.client;

import de.eltaza.rmd.RmdClientHooks;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BlackOverlayScreen extends Screen {
    public BlackOverlayScreen() {
        super(Component.empty());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Fully opaque ARGB black, so nothing behind the screen shows through.
        graphics.fill(0, 0, this.width, this.height, 0xFF000000);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return RmdClientHooks.isLocalOp();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Runs after the normal close, so the hook sees the screen already dismissed.
        RmdClientHooks.onBlackOverlayClosed();
    }
}
