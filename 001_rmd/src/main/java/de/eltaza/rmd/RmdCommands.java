/*
 * Defines the mod's operator commands as a Brigadier tree and routes each one to a handler that
 * resolves its arguments, calls into the effect classes and reports back to the command source.
 * Every root literal carries the same isOp requirement, so a source without gamemaster permission
 * can neither run them nor get them suggested. Handlers return 1 when the action ran and 0 after
 * sending a failure message, and toggles read the new state back from the effect class rather than
 * from the command text. Self-targeting commands also need a player as source, and a bad selector
 * throws CommandSyntaxException for Brigadier to report.
 */
package de.eltaza.rmd;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * Static command holder; the private constructor prevents instances.
 */
public final class RmdCommands {
	private RmdCommands() {
	}

	/**
	 * Builds fourteen root literals and registers them; registryAccess and environment are not
	 * read, so the same tree is registered whatever command selection is passed.
	 */
	public static void register(
		CommandDispatcher<CommandSourceStack> dispatcher,
		CommandBuildContext registryAccess,
		Commands.CommandSelection environment
	) {
		// The requires predicate sits on the root, so its children inherit the gate; the command
		// only executes once a player selector follows.
		var loadingscreen = Commands.literal("loadingscreen")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> toggleLoadingScreen(ctx)));

		// Brigadier prefers a matching literal over an argument at the same level, so "/demoscreen
		// off <player>" reaches demoscreenOff, while a bare "/demoscreen off" stops at the
		// literal, which has no executes, and fails as incomplete instead of toggling a player
		// named off.
		var demo = Commands.literal("demoscreen")
			.requires(RmdCommands::isOp)
			.then(Commands.literal("off")
				.then(Commands.argument("player", EntityArgument.player())
					.executes(ctx -> demoscreenOff(ctx))))
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> toggleDemoscreen(ctx)));

		var blackscreen = Commands.literal("blackscreen")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> toggleBlackscreen(ctx)));

		// Under the player argument the literal off is tried before url, so "off" removes the
		// pack; any other text, spaces included, is taken whole by the greedy url argument.
		var rp = Commands.literal("resourcepack")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.then(Commands.literal("off")
					.executes(ctx -> resourcepackOff(ctx)))
				.then(Commands.argument("url", StringArgumentType.greedyString())
					.executes(ctx -> resourcepackOn(ctx))));

		var fakedc = Commands.literal("fakedc")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> fakedc(ctx)));

		// vanish and v are separate roots with the same requirement and handler rather than a
		// redirect, so a change to one does not carry over to the other.
		var vanish = Commands.literal("vanish")
			.requires(RmdCommands::isOp)
			.executes(ctx -> vanishSelf(ctx));
		var v = Commands.literal("v")
			.requires(RmdCommands::isOp)
			.executes(ctx -> vanishSelf(ctx));
		var deathvanish = Commands.literal("deathvanish")
			.requires(RmdCommands::isOp)
			.executes(ctx -> deathvanishSelf(ctx));
		var fakeleave = Commands.literal("fakeleave")
			.requires(RmdCommands::isOp)
			.executes(ctx -> fakeleave(ctx));
		var fakejoin = Commands.literal("fakejoin")
			.requires(RmdCommands::isOp)
			.executes(ctx -> fakejoin(ctx));

		var credit = Commands.literal("credit")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> credit(ctx)));

		// The greedy address takes the rest of the line as typed; checking it is left to
		// RmdEffects.transferToServer, whose IllegalArgumentException serverjoin reports.
		var serverjoin = Commands.literal("serverjoin")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.then(Commands.argument("address", StringArgumentType.greedyString())
					.executes(ctx -> serverjoin(ctx))));

		var invsee = Commands.literal("invsee")
			.requires(RmdCommands::isOp)
			.then(Commands.argument("player", EntityArgument.player())
				.executes(ctx -> invsee(ctx)));

		// rmd has no executes of its own, so only /rmd help runs; a bare /rmd fails as an
		// incomplete command.
		var rmd = Commands.literal("rmd")
			.requires(RmdCommands::isOp)
			.then(Commands.literal("help")
				.executes(ctx -> rmdHelp(ctx)));

		dispatcher.register(loadingscreen);
		dispatcher.register(demo);
		dispatcher.register(blackscreen);
		dispatcher.register(rp);
		dispatcher.register(fakedc);
		dispatcher.register(vanish);
		dispatcher.register(v);
		dispatcher.register(deathvanish);
		dispatcher.register(fakeleave);
		dispatcher.register(fakejoin);
		dispatcher.register(credit);
		dispatcher.register(serverjoin);
		dispatcher.register(invsee);
		dispatcher.register(rmd);
	}

	/**
	 * Checks the source's permission set rather than whether it is a player, so non-player sources
	 * holding the permission pass too; player-only handlers reject them later through
	 * getPlayerOrException.
	 */
	private static boolean isOp(CommandSourceStack source) {
		return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
	}

	/**
	 * toggleForcedLoading flips the state and returns the new value, so true means the trap is now
	 * on. Passing false to sendSuccess keeps the reply to the sender without broadcasting it to
	 * other operators, as every handler here does.
	 */
	private static int toggleLoadingScreen(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		final boolean enabled = RmdLoadingScreen.toggleForcedLoading(target);
		final String state = enabled ? "enabled (Loading terrain…)" : "disabled (released)";
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Loading screen " + state + " for " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * The new state is the inverse of what RmdPlayerState holds for the target's UUID: a player
	 * not blacked out gives enabled = true and goes through enableBlackscreen, and a second run
	 * gives false and disableBlackscreen.
	 */
	private static int toggleBlackscreen(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		final boolean enabled = !RmdPlayerState.isBlackscreen(target.getUUID());
		if (enabled) {
			RmdEffects.enableBlackscreen(target);
		} else {
			RmdEffects.disableBlackscreen(target);
		}
		final String state = enabled ? "enabled" : "disabled";
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Black screen " + state + " for " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * Only sends chat lines and changes no state. Lines use § formatting codes, and each entry
	 * takes three lines: the yellow command, the gray description indented deeper, and a blank
	 * spacer.
	 */
	private static int rmdHelp(CommandContext<CommandSourceStack> ctx) {
		final CommandSourceStack source = ctx.getSource();
		sendHelpBlank(source);
		source.sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "§c§lRMD §8| §fCommand help"),
			false
		);
		sendHelpSeparator(source);
		sendHelpSection(source, "Player effects");
		sendHelpEntry(source, "/loadingscreen <player>", "Traps the player on the loading terrain screen. Run again to turn off.");
		sendHelpEntry(source, "/demoscreen <player>", "Shows demo movement hints on the player screen. Run again to turn off.");
		sendHelpEntry(source, "/demoscreen off <player>", "Turns off the demo screen for the player.");
		sendHelpEntry(source, "/blackscreen <player>", "Covers the player screen in black. Run again to turn off.");
		sendHelpEntry(source, "/credit <player>", "Plays the end credits on the player screen.");
		sendHelpSection(source, "Network and packs");
		sendHelpEntry(source, "/resourcepack <player> <url>", "Forces a resource pack on the player (http or https URL).");
		sendHelpEntry(source, "/resourcepack <player> off", "Removes the forced resource pack from the player.");
		sendHelpEntry(source, "/fakedc <player>", "Kicks the player with a fake packet corrupt disconnect message.");
		sendHelpEntry(source, "/serverjoin <player> <host>", "Sends the player to another server (host or host:port).");
		sendHelpSection(source, "Inventory");
		sendHelpEntry(source, "/invsee <player>", "Opens the player inventory for you to view and edit.");
		sendHelpSection(source, "Self (OP only)");
		sendHelpEntry(source, "/vanish  §8|  /v", "Hides you from others. Fly and no damage while active.");
		sendHelpEntry(source, "/deathvanish", "On death, others see the full animation, then you vanish at that spot.");
		sendHelpEntry(source, "/fakeleave", "Fake left-the-game message and hide from tab list.");
		sendHelpEntry(source, "/fakejoin", "Undo fakeleave and send a fake join message.");
		sendHelpSection(source, "Other");
		sendHelpEntry(source, "/rmd help", "Shows this command list.");
		sendHelpBlank(source);
		return 1;
	}

	private static void sendHelpBlank(CommandSourceStack source) {
		source.sendSuccess(() -> Component.literal(" "), false);
	}

	/**
	 * A dark gray (§8), struck-through (§m) run of box-drawing dashes draws a horizontal rule
	 * under the title.
	 */
	private static void sendHelpSeparator(CommandSourceStack source) {
		source.sendSuccess(
			() -> Component.literal(" §8§m\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"),
			false
		);
	}

	/**
	 * Each section opens with a blank line, then a bold gold title behind a marker.
	 */
	private static void sendHelpSection(CommandSourceStack source, String title) {
		sendHelpBlank(source);
		source.sendSuccess(
			() -> Component.literal(" §6§l▸ " + title),
			false
		);
	}

	private static void sendHelpEntry(CommandSourceStack source, String command, String description) {
		source.sendSuccess(
			() -> Component.literal("  §e" + command),
			false
		);
		source.sendSuccess(
			() -> Component.literal("    §7" + description),
			false
		);
		sendHelpBlank(source);
	}

	/**
	 * RmdDemo.isPersisted decides the direction, so running it twice returns the player to the
	 * starting state. When disabling, the confirmation is skipped if RmdDemo.isOp reports the
	 * target as op; enabling always confirms.
	 */
	private static int toggleDemoscreen(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		if (RmdDemo.isPersisted(target.getUUID())) {
			RmdDemo.disable(target.getUUID(), target.level().getServer());
			if (!RmdDemo.isOp(target)) {
				ctx.getSource().sendSuccess(
					() -> Component.literal(RmdMod.PREFIX + "Demo screen disabled for " + target.getGameProfile().name() + "."),
					false
				);
			}
		} else {
			RmdDemo.enable(target);
			ctx.getSource().sendSuccess(
				() -> Component.literal(RmdMod.PREFIX + "Demo screen enabled for " + target.getGameProfile().name() + "."),
				false
			);
		}
		return 1;
	}

	/**
	 * Unlike the toggle this never enables: if no demo flag is persisted it sends a failure and
	 * returns 0 without calling disable.
	 */
	private static int demoscreenOff(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		if (!RmdDemo.isPersisted(target.getUUID())) {
			ctx.getSource().sendFailure(Component.literal(
				RmdMod.PREFIX + target.getGameProfile().name() + " does not have demo screen active."
			));
			return 0;
		}
		RmdDemo.disable(target.getUUID(), ctx.getSource().getServer());
		if (!RmdDemo.isOp(target)) {
			ctx.getSource().sendSuccess(
				() -> Component.literal(RmdMod.PREFIX + "Demo screen disabled for " + target.getGameProfile().name() + "."),
				false
			);
		}
		return 1;
	}

	private static int resourcepackOn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		String url = StringArgumentType.getString(ctx, "url");
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			ctx.getSource().sendFailure(Component.literal(RmdMod.PREFIX + "URL must start with http:// or https://."));
			return 0;
		}
		RmdEffects.applyResourcePack(target, url);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Resource pack applied for " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * disableResourcePack reports whether there was a pack to remove; false becomes a failure
	 * reply and result 0.
	 */
	private static int resourcepackOff(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		if (!RmdEffects.disableResourcePack(target)) {
			ctx.getSource().sendFailure(Component.literal(
				RmdMod.PREFIX + target.getGameProfile().name() + " has no applied resource pack."
			));
			return 0;
		}
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Resource pack removed for " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * Always returns 1, since fakeDisconnect hands back no result for this handler to check.
	 */
	private static int fakedc(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		RmdEffects.fakeDisconnect(target);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Fake disconnect sent to " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * The viewer is resolved before the target, so a non-player source fails here even with a
	 * valid selector.
	 */
	private static int invsee(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var viewer = ctx.getSource().getPlayerOrException();
		var target = EntityArgument.getPlayer(ctx, "player");
		RmdInvSee.open(viewer, target);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Opened " + target.getGameProfile().name() + "'s inventory."),
			false
		);
		return 1;
	}

	/**
	 * transferToServer signals an unusable address with IllegalArgumentException, whose message is
	 * shown as the failure. The reply is built from the returned host and port rather than the
	 * typed text, so it shows a port even when only a host was typed.
	 */
	private static int serverjoin(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		String address = StringArgumentType.getString(ctx, "address");
		final RmdEffects.TransferTarget targetServer;
		try {
			targetServer = RmdEffects.transferToServer(target, address);
		} catch (IllegalArgumentException e) {
			ctx.getSource().sendFailure(Component.literal(RmdMod.PREFIX + e.getMessage()));
			return 0;
		}
		final String destination = targetServer.host() + ":" + targetServer.port();
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Transfer sent to " + target.getGameProfile().name() + " -> " + destination + "."),
			false
		);
		return 1;
	}

	/**
	 * RmdVanish.toggle returns the state after toggling, which picks the reply.
	 */
	private static int vanishSelf(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var self = ctx.getSource().getPlayerOrException();
		boolean nowVanished = RmdVanish.toggle(self);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + (nowVanished ? "Vanish enabled." : "Vanish disabled.")),
			false
		);
		return 1;
	}

	/**
	 * Same pattern as vanishSelf, with the returned value meaning whether deathvanish is now
	 * armed.
	 */
	private static int deathvanishSelf(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var self = ctx.getSource().getPlayerOrException();
		boolean nowArmed = RmdDeathVanish.toggle(self);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + (nowArmed ? "DeathVanish enabled." : "DeathVanish disabled.")),
			false
		);
		return 1;
	}

	/**
	 * isFakeLeft is checked first, so a second /fakeleave fails with 0 instead of repeating the
	 * leave.
	 */
	private static int fakeleave(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var self = ctx.getSource().getPlayerOrException();
		if (RmdFakePresence.isFakeLeft(self)) {
			ctx.getSource().sendFailure(Component.literal(RmdMod.PREFIX + "You are already fake-left. Use /fakejoin."));
			return 0;
		}
		RmdFakePresence.fakeLeave(self);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Fake leave sent."),
			false
		);
		return 1;
	}

	/**
	 * Starts the credits through RmdEffects.playEndCredits and confirms; there is no state to
	 * toggle, so it always returns 1.
	 */
	private static int credit(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var target = EntityArgument.getPlayer(ctx, "player");
		RmdEffects.playEndCredits(target);
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "End credits started for " + target.getGameProfile().name() + "."),
			false
		);
		return 1;
	}

	/**
	 * Here the check and the action are one call: fakeJoin returns false when the player was not
	 * fake-left, and that becomes the failure reply.
	 */
	private static int fakejoin(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		var self = ctx.getSource().getPlayerOrException();
		if (!RmdFakePresence.fakeJoin(self)) {
			ctx.getSource().sendFailure(Component.literal(RmdMod.PREFIX + "You are not fake-left. Use /fakeleave first."));
			return 0;
		}
		ctx.getSource().sendSuccess(
			() -> Component.literal(RmdMod.PREFIX + "Fake join sent."),
			false
		);
		return 1;
	}
}
