// Stand-in for Minecraft's ChatFormatting: the colour the server's join and leave messages use.
package net.minecraft;

public enum ChatFormatting {
    YELLOW
}
