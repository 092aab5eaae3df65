package de.eltaza.rmd;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

public final class RmdDeathVanish {
    public static final int PROTECTION_TICKS = 200;
    public static final int DEATH_POSE_TICKS = 20;
    public static final int DEATH_HOLD_TICKS = 30;
    public static final int DEATH_ANIMATION_TICKS = DEATH_POSE_TICKS + DEATH_HOLD_TICKS;

    private static final Set<UUID> ARMED = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Long> FINISH_AT_TICK = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> PROTECTION = new ConcurrentHashMap<>();
    private static final Map<UUID, Vec3> PENDING_DEATH_POS = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> PENDING_DEATH_Y_ROT = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> PENDING_DEATH_X_ROT = new ConcurrentHashMap<>();

    private RmdDeathVanish() {
    }

    public static void loadPersisted(MinecraftServer server) {
        ARMED.clear();
        ARMED.addAll(RmdDeathVanishPersistence.load(server));
    }

    private static void save(MinecraftServer server) {
        RmdDeathVanishPersistence.save(server, ARMED);
    }

    public static boolean isArmed(UUID id) {
        return ARMED.contains(id);
    }

    public static boolean toggle(ServerPlayer player) {
        if (isArmed(player.getUUID())) {
            disarm(player);
            return false;
        }
        arm(player);
        return true;
    }

    public static void arm(ServerPlayer player) {
        ARMED.add(player.getUUID());
        applyImmediateRespawn(player);
        save(player.level().getServer());
    }

    public static void disarm(ServerPlayer player) {
        ARMED.remove(player.getUUID());
        PROTECTION.remove(player.getUUID());
        clearPendingDeath(player.getUUID());
        syncImmediateRespawnWithServer(player);
        save(player.level().getServer());
    }

    public static void applyImmediateRespawn(ServerPlayer player) {
        player.connection.send(
                new ClientboundGameEventPacket(ClientboundGameEventPacket.IMMEDIATE_RESPAWN, 1.0F));
    }

    /** Setzt den Sofort-Respawn beim Client auf den Wert des Server-Gamerules zurück. */
    public static void syncImmediateRespawnWithServer(ServerPlayer player) {
        boolean serverImmediate = player.level().getGameRules().get(GameRules.IMMEDIATE_RESPAWN);
        player.connection.send(new ClientboundGameEventPacket(
                ClientboundGameEventPacket.IMMEDIATE_RESPAWN, serverImmediate ? 1.0F : 0.0F));
    }

    public static void handleJoin(ServerPlayer player) {
        if (isArmed(player.getUUID())) {
            applyImmediateRespawn(player);
        }
    }

    public static void captureDeathPosition(ServerPlayer player) {
        PENDING_DEATH_POS.put(player.getUUID(), player.position());
        PENDING_DEATH_Y_ROT.put(player.getUUID(), player.getYRot());
        PENDING_DEATH_X_ROT.put(player.getUUID(), player.getXRot());
    }

    public static void scheduleDeathFinish(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        UUID id = player.getUUID();
        captureDeathPosition(player);
        FINISH_AT_TICK.put(id, (long) server.getTickCount() + DEATH_ANIMATION_TICKS);
        RmdVanish.beginDeathVisibility(player);
    }

    /** Hält den Spieler an der gemerkten Todesposition und Blickrichtung fest. */
    public static void maintainDeathPose(ServerPlayer player) {
        Vec3 pos = PENDING_DEATH_POS.get(player.getUUID());
        if (pos == null) {
            return;
        }
        float yRot = PENDING_DEATH_Y_ROT.getOrDefault(player.getUUID(), player.getYRot());
        float xRot = PENDING_DEATH_X_ROT.getOrDefault(player.getUUID(), player.getXRot());
        player.snapTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    /** True, solange ein Tod vorgemerkt ist. */
    public static boolean isAwaitingDeathFinish(UUID id) {
        return FINISH_AT_TICK.containsKey(id);
    }

    /** Nimmt einen vorgemerkten Tod samt Position und Todes-Sichtbarkeit zurück. */
    public static void clearPendingDeath(UUID id) {
        FINISH_AT_TICK.remove(id);
        RmdVanish.endDeathVisibility(id);
        clearPending(id);
    }

    public static void tickPendingFinishes(MinecraftServer server) {
        long now = server.getTickCount();
        for (UUID id : new ArrayList<>(FINISH_AT_TICK.keySet())) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player == null) {
                clearPendingDeath(id);
                continue;
            }
            RmdVanish.maintainDeathVisibility(player);
            maintainDeathPose(player);
            Long finishAt = FINISH_AT_TICK.get(id);
            if (finishAt != null && now >= finishAt) {
                // Erst abschließen, wenn die Todesanimation mindestens DEATH_POSE_TICKS gelaufen ist.
                if (player.deathTime < DEATH_POSE_TICKS) {
                    FINISH_AT_TICK.put(id, now + (DEATH_POSE_TICKS - player.deathTime));
                    continue;
                }
                FINISH_AT_TICK.remove(id);
                handleDeath(player);
            }
        }
    }

    public static boolean hasProtection(ServerPlayer player) {
        return PROTECTION.getOrDefault(player.getUUID(), 0) > 0;
    }

    public static void tickProtection(ServerPlayer player) {
        UUID id = player.getUUID();
        Integer left = PROTECTION.get(id);
        if (left == null) {
            return;
        }
        if (left <= 1) {
            PROTECTION.remove(id);
            player.removeEffect(MobEffects.FIRE_RESISTANCE);
        } else {
            PROTECTION.put(id, left - 1);
        }
    }

    private static void clearPending(UUID id) {
        PENDING_DEATH_POS.remove(id);
        PENDING_DEATH_Y_ROT.remove(id);
        PENDING_DEATH_X_ROT.remove(id);
    }

    public static void handleDeath(ServerPlayer player) {
        UUID id = player.getUUID();
        if (!isArmed(id)) {
            clearPending(id);
            return;
        }
        // Ohne vorgemerkten Tod wird ein lebender, bereits versteckter Spieler übersprungen.
        if (!isAwaitingDeathFinish(id) && player.getHealth() > 0.0F && RmdVanish.isVanished(player)) {
            return;
        }
        FINISH_AT_TICK.remove(id);
        RmdVanish.endDeathVisibility(id);
        Vec3 pos = PENDING_DEATH_POS.getOrDefault(player.getUUID(), player.position());
        float yRot = PENDING_DEATH_Y_ROT.getOrDefault(player.getUUID(), player.getYRot());
        float xRot = PENDING_DEATH_X_ROT.getOrDefault(player.getUUID(), player.getXRot());
        clearPending(player.getUUID());

        RmdPlayerSync.completeReviveAtPosition(player, pos, yRot, xRot);
        RmdVanish.hide(player);
        RmdVanish.syncVanishClientFlag(player, true);
        startProtection(player);
    }

    private static void startProtection(ServerPlayer player) {
        PROTECTION.put(player.getUUID(), PROTECTION_TICKS);
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, PROTECTION_TICKS, 0, false, false, false));
    }
}
