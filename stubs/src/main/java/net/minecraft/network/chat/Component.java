// Stand-in for Minecraft's Component: literal or translated chat text, rendered with the few
// English strings that the mod and the stand-in server use.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    private static final Map<String, String> LANGUAGE = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "disconnect.genericReason", "%s",
            "death.attack.generic", "%s died",
            "argument.entity.notfound.player", "No player was found",
            "permissions.requires.player", "A player is required to run this command here");

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component empty() {
        return literal("");
    }

    /** The stand-in prints plain text, so a style changes nothing. */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] rendered = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        return String.format(LANGUAGE.getOrDefault(text, text), rendered);
    }

    @Override
    public String toString() {
        return getString();
    }
}
