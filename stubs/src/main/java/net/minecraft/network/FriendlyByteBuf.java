// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with a read index.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public FriendlyByteBuf writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return written.toByteArray()[readIndex++] != 0;
    }
}
