// Stand-in for Minecraft's ServerPlayer: a connected player with its profile, abilities, food,
// effects, inventory and menus, and its tick, damage and death.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.CommonPlayerSpawnInfo;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public ChestMenu containerMenu;
    private final MinecraftServer server;
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private int containerCounter;
    private int arrowCount;
    private int stingerCount;
    private float lastSentHealth = getHealth();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile.id());
        this.server = server;
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public NameAndId nameAndId() {
        return new NameAndId(gameProfile.id(), gameProfile.name());
    }

    public Permissions permissions() {
        return server.getProfilePermissions(nameAndId());
    }

    public Component getDisplayName() {
        return Component.literal(gameProfile.name());
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
        connection.send(new HostPackets.ClientboundPlayerAbilitiesPacket(abilities.mayfly, abilities.flying));
    }

    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public CommonPlayerSpawnInfo createCommonSpawnInfo(ServerLevel level) {
        return new CommonPlayerSpawnInfo(level.dimension(), gameMode.getGameModeForPlayer());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        connection.send(new HostPackets.ClientboundUpdateMobEffectPacket(getId(), effect));
        return true;
    }

    public boolean removeEffect(MobEffect effect) {
        if (effects.remove(effect) == null) {
            return false;
        }
        connection.send(new HostPackets.ClientboundRemoveMobEffectPacket(getId(), effect));
        return true;
    }

    public void setArrowCount(int count) {
        this.arrowCount = count;
    }

    public void setStingerCount(int count) {
        this.stingerCount = count;
    }

    public void sendSystemMessage(Component message) {
        connection.send(new HostPackets.ClientboundSystemChatPacket(message, false));
    }

    public void openMenu(SimpleMenuProvider provider) {
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        connection.send(new HostPackets.ClientboundOpenScreenPacket(containerMenu.containerId, "generic_9x6", provider.getDisplayName()));
        containerMenu.sendAllDataToRemote(this);
    }

    public void openDialog(Dialog dialog) {
        connection.send(new HostPackets.ClientboundShowDialogPacket(dialog));
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying()) {
            return false;
        }
        getCombatTracker().recordDamage(source);
        setHealth(getHealth() - amount);
        hurtTime = 10;
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * The kill packet goes to this player's own connection and the death message to the others,
     * both through the common listener type; then the death is shown to those who see the player.
     */
    public void die(DamageSource source) {
        Component message = getCombatTracker().getDeathMessage(getDisplayName());
        ServerCommonPacketListenerImpl own = connection;
        own.send(new ClientboundPlayerCombatKillPacket(getId(), message), null);
        for (ServerPlayer other : server.getPlayerList().getPlayers()) {
            if (other != this) {
                ServerCommonPacketListenerImpl listener = other.connection;
                listener.send(new HostPackets.ClientboundSystemChatPacket(message, false));
            }
        }
        setSharedFlagOnFire(false);
        setPose(Pose.DYING);
        level().broadcastEntityEvent(this, (byte) 3);
        connection.markClientUnloadedAfterDeath();
    }

    /** Fire burns down, a dead player's death ticks on, and changed health is sent. */
    public void tick() {
        if (getRemainingFireTicks() > 0) {
            setRemainingFireTicks(getRemainingFireTicks() - 1);
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
        if (getHealth() != lastSentHealth) {
            lastSentHealth = getHealth();
            connection.send(new ClientboundSetHealthPacket(getHealth(), foodData.getFoodLevel(), foodData.getSaturationLevel()));
        }
    }
}
