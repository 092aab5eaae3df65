// Stand-in for Minecraft's client Gui: the screen that is open.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import standin.Console;

public class Gui {
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        Console.print("client screen: " + (screen == null ? "none" : screen.describe()));
    }
}
