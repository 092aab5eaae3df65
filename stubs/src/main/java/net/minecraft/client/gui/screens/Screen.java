// Stand-in for Minecraft's Screen: a titled screen that Escape may close.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    public int width = 854;
    public int height = 480;

    public Screen(Component title) {
        this.title = title;
    }

    public String describe() {
        String text = title.getString();
        return getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\"");
    }

    /** The stand-in client draws nothing. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
