// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the server console),
// with what permissions, and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

import standin.Console;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Permissions permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, Permissions permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    public Permissions permissions() {
        return permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(Component.translatable("permissions.requires.player").getString());
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        sendSystemMessage(message);
    }

    private void sendSystemMessage(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            Console.print("console: " + message.getString());
        }
    }
}
