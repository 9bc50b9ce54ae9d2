// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129).
package net.minecraft;

import java.util.Arrays;

/** A growable byte buffer with separate read and write positions (big-endian, VarInts as in the wire format). */
public class class_9129 {
    /**
     * A plain byte array here; Minecraft's RegistryByteBuf wraps a Netty ByteBuf and carries a
     * registry manager, neither of which the stub has.
     */
    private byte[] data;
    private int readIndex;
    private int writeIndex;

    public class_9129() { this(64); }

    public class_9129(int capacity) { this.data = new byte[Math.max(capacity, 16)]; }

    public int readableBytes() { return writeIndex - readIndex; }

    private void ensure(int extra) {
        if (writeIndex + extra > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + extra));
    }

    private void need(int n) {
        if (readableBytes() < n) throw new IndexOutOfBoundsException("Need " + n + " bytes, " + readableBytes() + " readable");
    }

    public class_9129 writeByte(int b) {
        ensure(1);
        data[writeIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readIndex++];
    }

    public class_9129 writeLong(long v) {
        for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >>> s));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public class_9129 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_9129 writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public class_9129 writeVarLong(long v) {
        while ((v & ~0x7FL) != 0) {
            writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        return writeByte((int) v);
    }

    public long readVarLong() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new RuntimeException("VarLong too big");
            byte b = readByte();
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }
}
