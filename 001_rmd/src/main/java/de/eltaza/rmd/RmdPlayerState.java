package de.eltaza.rmd;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public final class RmdPlayerState {
    /**
     * Only true is ever stored. Turning a flag off removes the key, so absent means false.
     */
    private static final Map<UUID, Boolean> BLACKSCREEN = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> DEMO = new ConcurrentHashMap<>();
    /**
     * Maps a player UUID to the UUID of the resource pack sent to them. This is not cleared on
     * disconnect.
     */
    private static final Map<UUID, UUID> RESOURCE_PACK = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> SAVED_MOVE_SPEED = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> SAVED_JUMP_STRENGTH = new ConcurrentHashMap<>();

    private RmdPlayerState() {
    }

    public static boolean isBlackscreen(UUID id) {
        return BLACKSCREEN.getOrDefault(id, false);
    }

    public static boolean toggleBlackscreen(UUID id) {
        return setBlackscreen(id, !isBlackscreen(id));
    }

    public static boolean setBlackscreen(UUID id, boolean active) {
        if (active) BLACKSCREEN.put(id, true);
        else BLACKSCREEN.remove(id);
        return active;
    }

    public static boolean isDemo(UUID id) {
        return DEMO.getOrDefault(id, false);
    }

    public static boolean toggleDemo(UUID id) {
        return setDemo(id, !isDemo(id));
    }

    public static boolean setDemo(UUID id, boolean active) {
        if (active) DEMO.put(id, true);
        else DEMO.remove(id);
        return active;
    }

    public static boolean hasResourcePack(UUID id) {
        return RESOURCE_PACK.containsKey(id);
    }

    public static Optional<UUID> getResourcePackId(UUID id) {
        return Optional.ofNullable(RESOURCE_PACK.get(id));
    }

    public static void setResourcePack(UUID playerId, UUID packId) {
        RESOURCE_PACK.put(playerId, packId);
    }

    public static void clearResourcePack(UUID id) {
        RESOURCE_PACK.remove(id);
    }

    /**
     * The original base values are saved only the first time. Repeated freezes do not overwrite
     * them with 0, so unfreeze always restores the real values.
     */
    public static void freezeMovement(ServerPlayer player) {
        UUID id = player.getUUID();
        AttributeInstance move = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (move != null && !SAVED_MOVE_SPEED.containsKey(id)) {
            SAVED_MOVE_SPEED.put(id, move.getBaseValue());
            move.setBaseValue(0.0D);
        }
        AttributeInstance jump = player.getAttribute(Attributes.JUMP_STRENGTH);
        if (jump != null && !SAVED_JUMP_STRENGTH.containsKey(id)) {
            SAVED_JUMP_STRENGTH.put(id, jump.getBaseValue());
            jump.setBaseValue(0.0D);
        }
        player.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Restores the saved values and removes them. Nothing happens for a player who was never
     * frozen.
     */
    public static void unfreezeMovement(ServerPlayer player) {
        UUID id = player.getUUID();
        AttributeInstance move = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (move != null) {
            Double saved = SAVED_MOVE_SPEED.remove(id);
            if (saved != null) move.setBaseValue(saved);
        }
        AttributeInstance jump = player.getAttribute(Attributes.JUMP_STRENGTH);
        if (jump != null) {
            Double saved = SAVED_JUMP_STRENGTH.remove(id);
            if (saved != null) jump.setBaseValue(saved);
        }
    }

    /**
     * Only movement speed is checked. A player missing that attribute counts as not frozen even if
     * jump strength was saved.
     */
    public static boolean isMovementFrozen(UUID id) {
        return SAVED_MOVE_SPEED.containsKey(id);
    }

    /**
     * Saved values are discarded without being restored, so callers restore them first with
     * unfreezeMovement.
     */
    public static void clearDisconnectEffects(UUID id) {
        BLACKSCREEN.remove(id);
        DEMO.remove(id);
        SAVED_MOVE_SPEED.remove(id);
        SAVED_JUMP_STRENGTH.remove(id);
    }
}
