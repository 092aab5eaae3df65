/*
 * Hides vanished players from every other online player by removing them from each viewer's tab
 * list and dropping them from the server's entity tracking for that viewer. While vanished, a
 * player is also kept silent, not burning, free of stuck arrows and stingers, and allowed to fly.
 * All state sits in static concurrent collections keyed by UUID. hide and show flip membership,
 * save the vanished set, tell the player's own client through a custom payload, and then sweep all
 * other online players. handleJoin and tick repeat the hiding, and a death sequence tracked by
 * RmdDeathVanish pauses it.
 */
package de.eltaza.rmd;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Abilities;

public final class RmdVanish {
    /**
     * Only this set is saved and loaded by RmdVanishPersistence. The other sets and the saved
     * abilities map are in-memory only.
     */
    private static final Set<UUID> VANISHED = ConcurrentHashMap.newKeySet();
    /**
     * Players who were vanished when their death began. beginDeathVisibility fills it, and hide or
     * endDeathVisibility clears the entry.
     */
    private static final Set<UUID> VANISH_AFTER_DEATH = ConcurrentHashMap.newKeySet();
    /**
     * Flight state from before vanish was applied, removed again by restoreVanishAbilities.
     */
    private static final Map<UUID, SavedAbilities> SAVED_ABILITIES = new ConcurrentHashMap<>();
    /**
     * Marks the player whose join is in progress on this thread, so shouldSuppressJoinMessage can
     * check vanish without an argument. markJoining must be paired with clearJoining on the same
     * thread, or a later check on that thread still sees this player.
     */
    private static final ThreadLocal<ServerPlayer> JOINING = new ThreadLocal<>();

    /**
     * Reflection handles resolved lazily by ensureReflection. A non-null entityMapField is what
     * tells it the work has already been done.
     */
    private static Field entityMapField;
    private static Class<?> trackedEntityClass;
    private static Method removePlayerMethod;
    private static Method updatePlayerMethod;

    private RmdVanish() {}

    private record SavedAbilities(boolean mayfly, boolean flying) {}

    public static void loadPersisted(MinecraftServer server) {
        VANISHED.clear();
        VANISHED.addAll(RmdVanishPersistence.load(server));
    }

    public static void savePersisted(MinecraftServer server) {
        RmdVanishPersistence.save(server, VANISHED);
    }

    public static boolean isVanished(ServerPlayer player) {
        return VANISHED.contains(player.getUUID());
    }

    /**
     * Returns the new state: true means the player is now hidden.
     */
    public static boolean toggle(ServerPlayer target) {
        if (isVanished(target)) {
            show(target);
            return false;
        }
        hide(target);
        return true;
    }

    public static void applyStealth(ServerPlayer player) {
        player.setSilent(true);
        player.clearFire();
        player.setRemainingFireTicks(0);
        player.setSharedFlagOnFire(false);
        player.setArrowCount(0);
        player.setStingerCount(0);
    }

    public static void applyVanishAbilities(ServerPlayer player) {
        Abilities abilities = player.getAbilities();
        // computeIfAbsent keeps the first recorded state when this runs again, for example on a
        // second hide or on rejoin. Restoring therefore returns the pre-vanish flight state and
        // not the forced mayfly=true.
        SAVED_ABILITIES.computeIfAbsent(player.getUUID(), id -> new SavedAbilities(abilities.mayfly, abilities.flying));
        if (!abilities.mayfly) {
            abilities.mayfly = true;
            player.onUpdateAbilities();
        }
    }

    /**
     * Like applyVanishAbilities but records nothing. tick uses it to re-grant flight whenever
     * something has turned it off.
     */
    public static void ensureVanishMayfly(ServerPlayer player) {
        Abilities abilities = player.getAbilities();
        if (!abilities.mayfly) {
            abilities.mayfly = true;
            player.onUpdateAbilities();
        }
    }

    /**
     * Does nothing if no state was saved. Creative and spectator players always keep mayfly.
     * Others get their saved mayfly back, and flying is forced off when mayfly is off, so they
     * cannot stay airborne without the ability.
     */
    public static void restoreVanishAbilities(ServerPlayer player) {
        SavedAbilities saved = SAVED_ABILITIES.remove(player.getUUID());
        if (saved == null) {
            return;
        }
        Abilities abilities = player.getAbilities();
        if (!player.isCreative() && !player.isSpectator()) {
            abilities.mayfly = saved.mayfly;
            if (!abilities.mayfly) {
                abilities.flying = false;
            } else {
                abilities.flying = saved.flying;
            }
        } else {
            abilities.mayfly = true;
        }
        player.onUpdateAbilities();
    }

    /**
     * The UUID joins VANISHED before the sweep, and any pending after-death state is dropped. The
     * invisible flag is cleared because hiding is done with packets, not with the entity flag.
     */
    public static void hide(ServerPlayer target) {
        UUID id = target.getUUID();
        VANISH_AFTER_DEATH.remove(id);
        VANISHED.add(id);
        target.setInvisible(false);
        applyStealth(target);
        applyVanishAbilities(target);
        syncVanishClientFlag(target, true);
        savePersisted(target.level().getServer());

        PlayerList list = target.level().getServer().getPlayerList();
        for (ServerPlayer viewer : list.getPlayers()) {
            if (viewer != target) {
                hideFromViewer(target, viewer);
            }
        }
    }

    /**
     * When RmdFakePresence reports a fake leave, the player's own state is restored but other
     * players are not sent the player again, so the player stays gone for them.
     */
    public static void show(ServerPlayer target) {
        VANISHED.remove(target.getUUID());
        target.setInvisible(false);
        target.setSilent(false);
        restoreVanishAbilities(target);
        syncVanishClientFlag(target, false);
        savePersisted(target.level().getServer());

        if (RmdFakePresence.isFakeLeft(target)) {
            return;
        }

        PlayerList list = target.level().getServer().getPlayerList();
        for (ServerPlayer viewer : list.getPlayers()) {
            if (viewer != target) {
                showToViewer(target, viewer);
            }
        }
    }

    public static void syncVanishClientFlag(ServerPlayer player, boolean active) {
        ServerPlayNetworking.send(player, new RmdVanishActivePayload(active));
    }

    public static void markJoining(ServerPlayer player) {
        JOINING.set(player);
    }

    public static void clearJoining() {
        JOINING.remove();
    }

    /**
     * True only between markJoining and clearJoining on this thread, and only when the joiner is
     * vanished.
     */
    public static boolean shouldSuppressJoinMessage() {
        ServerPlayer player = JOINING.get();
        return player != null && isVanished(player);
    }

    public static boolean shouldSuppressLeaveMessage(ServerPlayer player) {
        return isVanished(player);
    }

    /**
     * Works in two passes. First, every vanished player already online is hidden from the
     * newcomer, skipping anyone mid-death. Then, if the joiner is vanished (for example from the
     * loaded saved set), stealth and flight are applied and the joiner is hidden from everyone
     * else.
     */
    public static void handleJoin(ServerPlayer joiner) {
        for (UUID id : VANISHED) {
            if (RmdDeathVanish.isAwaitingDeathFinish(id)) {
                continue;
            }
            ServerPlayer vanished = joiner.level().getServer().getPlayerList().getPlayer(id);
            if (vanished != null && vanished != joiner) {
                hideFromViewer(vanished, joiner);
            }
        }

        if (isVanished(joiner)) {
            joiner.setInvisible(false);
            applyStealth(joiner);
            applyVanishAbilities(joiner);
            syncVanishClientFlag(joiner, true);
            for (ServerPlayer viewer : joiner.level().getServer().getPlayerList().getPlayers()) {
                if (viewer != joiner) {
                    hideFromViewer(joiner, viewer);
                }
            }
        }
    }

    /**
     * Does nothing for visible players and during a death sequence. Otherwise it reapplies
     * stealth, flight and mob-target clearing, and resends the removal to every other player on
     * each call.
     */
    public static void tick(ServerPlayer vanished) {
        if (!isVanished(vanished)) {
            return;
        }
        if (RmdDeathVanish.isAwaitingDeathFinish(vanished.getUUID())) {
            return;
        }

        vanished.setInvisible(false);
        applyStealth(vanished);
        ensureVanishMayfly(vanished);
        clearMobTargets(vanished);
        for (ServerPlayer viewer : vanished.level().getServer().getPlayerList().getPlayers()) {
            if (viewer != vanished) {
                hideFromViewer(vanished, viewer);
            }
        }
    }

    public static void clearMobTargets(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        // The search box is the player's bounding box grown by 64 blocks on each side. A mob
        // targeting the player from farther away keeps its target.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(64.0D))) {
            if (mob.getTarget() == player) {
                mob.setTarget(null);
            }
        }
    }

    /**
     * For a vanished player, this moves the UUID from VANISHED to VANISH_AFTER_DEATH, forces
     * health to zero and shows the player to everyone, so the death can be seen. A visible player
     * only gets the dying pose and a hurtTime of at least 10; for example, a hurtTime of 4 becomes
     * 10 and one of 12 stays 12.
     */
    public static void beginDeathVisibility(ServerPlayer player) {
        UUID id = player.getUUID();
        boolean wasVanished = isVanished(player);

        if (wasVanished) {
            VANISH_AFTER_DEATH.add(id);
            VANISHED.remove(id);
            if (player.getHealth() > 0.0F) {
                player.setHealth(0.0F);
            }
            player.setPose(Pose.DYING);
            player.hurtTime = Math.max(player.hurtTime, 10);
            restoreVisibilityForDeath(player);
            player.level().broadcastEntityEvent(player, (byte) 3);
            return;
        }

        player.setPose(Pose.DYING);
        player.hurtTime = Math.max(player.hurtTime, 10);
    }

    /** Keeps the dying pose while the player is awaiting the end of the death sequence. */
    public static void maintainDeathVisibility(ServerPlayer player) {
        if (!RmdDeathVanish.isAwaitingDeathFinish(player.getUUID())) {
            return;
        }
        if (player.getPose() != Pose.DYING) {
            player.setPose(Pose.DYING);
        }
    }

    public static void endDeathVisibility(UUID id) {
        VANISH_AFTER_DEATH.remove(id);
    }

    public static void restoreVisibilityForDeath(ServerPlayer player) {
        PlayerList list = player.level().getServer().getPlayerList();
        for (ServerPlayer viewer : list.getPlayers()) {
            if (viewer != player) {
                showToViewer(player, viewer);
            }
        }
    }

    /**
     * Skipped entirely while the vanished player is awaiting the end of a death sequence.
     * Otherwise it sends a tab-list removal, then has the tracked entity remove this viewer.
     */
    public static void hideFromViewer(ServerPlayer vanished, ServerPlayer viewer) {
        if (RmdDeathVanish.isAwaitingDeathFinish(vanished.getUUID())) {
            return;
        }
        viewer.connection.send(new ClientboundPlayerInfoRemovePacket(Collections.singletonList(vanished.getUUID())));
        Object tracked = getTrackedEntity(vanished);
        if (tracked != null) {
            invokeTracked(tracked, RmdVanish.removePlayerMethod, viewer);
        }
    }

    /**
     * Sends the player's full initializing tab-list entry first, then asks the tracked entity to
     * update this viewer.
     */
    public static void showToViewer(ServerPlayer vanished, ServerPlayer viewer) {
        viewer.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(Collections.singletonList(vanished)));
        Object tracked = getTrackedEntity(vanished);
        if (tracked != null) {
            invokeTracked(tracked, RmdVanish.updatePlayerMethod, viewer);
        }
    }

    /**
     * Looks up the player's entry in ChunkMap's private entity map by entity id. Returns null
     * outside a ServerLevel, when the player is not tracked, or when reflection fails; in those
     * cases the error is logged and callers send only the tab-list packet.
     */
    private static Object getTrackedEntity(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return null;
        }
        try {
            ensureReflection();
            Int2ObjectMap<?> map = (Int2ObjectMap<?>) entityMapField.get(level.getChunkSource().chunkMap);
            return map.get(player.getId());
        } catch (ReflectiveOperationException e) {
            RmdMod.LOGGER.error("Vanish: ChunkMap.entityMap reflection failed", e);
            return null;
        }
    }

    private static void invokeTracked(Object tracked, Method method, ServerPlayer viewer) {
        try {
            method.invoke(tracked, viewer);
        } catch (ReflectiveOperationException e) {
            RmdMod.LOGGER.error("Vanish: tracked entity method failed", e);
        }
    }

    /**
     * The field, the nested class and both methods are resolved by their names at runtime, so this
     * throws if any of those names differ.
     */
    private static void ensureReflection() throws ReflectiveOperationException {
        if (entityMapField != null) {
            return;
        }
        entityMapField = ChunkMap.class.getDeclaredField("entityMap");
        entityMapField.setAccessible(true);

        trackedEntityClass = Class.forName("net.minecraft.server.level.ChunkMap$TrackedEntity");
        removePlayerMethod = trackedEntityClass.getMethod("removePlayer", ServerPlayer.class);
        updatePlayerMethod = trackedEntityClass.getMethod("updatePlayer", ServerPlayer.class);
    }
}
