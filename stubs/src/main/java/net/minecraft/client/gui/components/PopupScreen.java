// Stand-in for Minecraft's PopupScreen: the popup the demo event opens.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PopupScreen extends Screen {
    public PopupScreen(Component title) {
        super(title);
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
