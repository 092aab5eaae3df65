// Stand-in for the Minecraft server and its one modded client, driven by console lines: players
// join, type commands, take damage, open chests and leave, and what each client receives is
// printed. Loaded through the transforming class loader, so it runs on the mixed-in game classes.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PopupScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;

public final class Console {
    private static final BlockPos CHEST_POS = new BlockPos(0, 64, 2);
    private static final BlockState CHEST = new BlockState("minecraft:chest");

    private static Consumer<String> output;
    private static MinecraftServer server;
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    private static final ContainerOpenersCounter CHEST_OPENERS = new ContainerOpenersCounter();
    private static Minecraft client;
    private static ServerPlayer clientPlayer;

    private Console() {
    }

    public static void print(String line) {
        output.accept(line);
    }

    public static void run(Path world, Iterable<String> lines, Consumer<String> out, List<String> mainEntrypoints,
            List<String> clientEntrypoints) throws ReflectiveOperationException {
        output = out;
        ClassLoader loader = Console.class.getClassLoader();
        for (String name : mainEntrypoints) {
            ((ModInitializer) loader.loadClass(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String name : clientEntrypoints) {
            ((ClientModInitializer) loader.loadClass(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        server = new MinecraftServer(world);
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners().forEach(listener ->
                listener.register(dispatcher, new CommandBuildContext(), Commands.CommandSelection.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.onServerStarted(server));
        for (String line : lines) {
            try {
                handle(line.strip());
            } catch (RuntimeException e) {
                print("error: " + e.getMessage());
            }
        }
    }

    private static void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            command(null, line.substring(1));
            return;
        }
        String[] words = line.split(" +");
        ServerLevel level = server.overworld();
        switch (words[0]) {
            case "join" -> join(words[1], List.of(words).contains("op"), List.of(words).contains("client"));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "hurt" -> player(words[1]).hurtServer(level, new DamageSource("generic"), Float.parseFloat(words[2]));
            case "burn" -> {
                ServerPlayer burning = player(words[1]);
                burning.setRemainingFireTicks(160);
                burning.setSharedFlagOnFire(true);
            }
            case "mob" -> {
                ServerPlayer target = player(words[1]);
                Mob mob = new Mob(level);
                mob.snapTo(target.getX() + 3.0D, target.getY(), target.getZ(), 0.0F, 0.0F);
                mob.setTarget(target);
                level.addFreshEntity(mob);
            }
            case "open" -> CHEST_OPENERS.incrementOpeners(player(words[1]), level, CHEST_POS, CHEST, 5.0D);
            case "shut" -> CHEST_OPENERS.decrementOpeners(player(words[1]), level, CHEST_POS, CHEST);
            case "give" -> player(words[1]).getInventory()
                    .add(new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "click" -> {
                ServerPlayer player = player(words[1]);
                if (player.containerMenu == null) {
                    print(words[1] + " has no menu open");
                } else {
                    player.containerMenu.quickMoveStack(player, Integer.parseInt(words[2]));
                }
            }
            case "esc" -> escape();
            case "leave" -> player(words[1]).connection.onDisconnect(Component.literal("Disconnected"));
            case "info" -> info(player(words[1]));
            default -> {
                if (words.length > 1 && words[1].startsWith("/")) {
                    command(player(words[0]), line.substring(words[0].length()).strip().substring(1));
                } else {
                    print("unknown line: " + line);
                }
            }
        }
    }

    private static ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    private static void command(ServerPlayer player, String text) {
        CommandSourceStack source = new CommandSourceStack(server, player,
                player == null ? Permissions.ALL : player.permissions());
        try {
            dispatcher.execute(text, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static void join(String name, boolean op, boolean modClient) {
        if (server.getPlayerList().getPlayerByName(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        if (modClient && client != null) {
            throw new IllegalArgumentException("only one player can play with the mod's client");
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        if (op) {
            server.getPlayerList().op(new NameAndId(id, name));
        }
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        player.snapTo(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        if (modClient) {
            clientPlayer = player;
            client = new Minecraft(new LocalPlayer(player.nameAndId(), player.permissions()), payload -> {
                print("client -> payload " + payload.type().id() + " " + payload);
                ServerPlayNetworking.receive(player, payload);
            });
        }
        server.getPlayerList().placeNewPlayer(new Connection(name, modClient), player, new CommonListenerCookie(profile));
        ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(player.connection, null, server));
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.nextTick();
            for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
                player.tick();
            }
            ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(server));
        }
    }

    /** What a player's client receives is printed; the mod's client also acts on what a job needs. */
    public static void receive(String name, boolean modClient, Packet<?> packet) {
        print(name + " <- " + packet);
        if (!modClient || client == null) {
            return;
        }
        if (packet instanceof ClientboundGameEventPacket event && event.event() == ClientboundGameEventPacket.DEMO_EVENT
                && event.param() == 0.0F) {
            client.gui.setScreen(new PopupScreen(Component.literal("Demo")));
        } else if (packet instanceof ClientboundPlayerCombatKillPacket kill && kill.playerId() == clientPlayer.getId()) {
            client.gui.setScreen(new Screen(Component.literal("You Died!")));
        } else if (packet instanceof ClientboundSetHealthPacket health) {
            client.player.setHealth(health.health());
        } else if (packet instanceof ClientboundCustomPayloadPacket custom) {
            ClientPlayNetworking.receive(custom.payload());
        }
    }

    private static void escape() {
        Screen screen = client == null ? null : client.gui.screen();
        if (screen == null) {
            print("client: no screen is open");
        } else if (screen.shouldCloseOnEsc()) {
            screen.onClose();
        } else {
            print("client: " + screen.describe() + " stays open");
        }
    }

    private static void info(ServerPlayer player) {
        long targetedBy = server.overworld().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(64.0D)).stream()
                .filter(mob -> mob.getTarget() == player).count();
        print(player.getGameProfile().name() + ": health=" + player.getHealth() + " food=" + player.getFoodData().getFoodLevel()
                + " pose=" + player.getPose() + " mayfly=" + player.getAbilities().mayfly
                + " flying=" + player.getAbilities().flying + " silent=" + player.isSilent()
                + " invisible=" + player.isInvisible() + " fire=" + player.displayFireAnimation()
                + " effects=" + player.getActiveEffects() + " pos=" + player.position() + " targetedBy=" + targetedBy
                + " inventory=" + player.getInventory().contents());
        if (player == clientPlayer && client != null) {
            Screen screen = client.gui.screen();
            print("client: screen=" + (screen == null ? "none" : screen.describe())
                    + " deadOrDying=" + client.player.isDeadOrDying());
        }
    }
}
