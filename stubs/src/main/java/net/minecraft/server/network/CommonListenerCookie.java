// Stand-in for Minecraft's CommonListenerCookie: what the login hands on to the play phase.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

public record CommonListenerCookie(GameProfile gameProfile) {
}
