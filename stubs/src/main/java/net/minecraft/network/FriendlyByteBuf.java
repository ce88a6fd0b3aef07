// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer with the game's float, byte and var-int encodings. */
public class FriendlyByteBuf {
    private byte[] data;
    private int writer, reader;

    public FriendlyByteBuf() { data = new byte[64]; }
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writer = bytes.length; }

    private void put(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    private int get() {
        if (reader >= writer) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + length(1) exceeds writerIndex(" + writer + ")");
        return data[reader++] & 0xFF;
    }

    public FriendlyByteBuf writeByte(int b) { put(b); return this; }
    public byte readByte() { return (byte) get(); }

    public FriendlyByteBuf writeInt(int v) {
        put(v >>> 24); put(v >>> 16); put(v >>> 8); put(v);
        return this;
    }

    public int readInt() { return get() << 24 | get() << 16 | get() << 8 | get(); }

    public FriendlyByteBuf writeFloat(float f) { return writeInt(Float.floatToIntBits(f)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /** Seven bits a byte, the high bit marking that more follow; five bytes at most. */
    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            put((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        put(v);
        return this;
    }

    public int readVarInt() {
        int value = 0, shift = 0, b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = get();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public int readableBytes() { return writer - reader; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, reader, writer); }
}
