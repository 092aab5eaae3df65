// Stand-in for Minecraft's ChatFormatting: the colour codes used here.
package net.minecraft;

public enum ChatFormatting {
    YELLOW('e'),
    RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
