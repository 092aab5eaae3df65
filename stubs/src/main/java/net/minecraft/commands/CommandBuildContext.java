// Stand-in for Minecraft's CommandBuildContext: no command here looks anything up in it.
package net.minecraft.commands;

public final class CommandBuildContext {
}
