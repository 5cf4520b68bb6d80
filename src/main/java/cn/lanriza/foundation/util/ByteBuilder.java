/*
 * Growable byte buffer: the constructors seed it from raw bytes or from a formatted string, the
 * append methods add at the end, and subBytes copies a range out. length counts the bytes in use,
 * while buffer holds the capacity, which is at least 2048.
 */
package cn.lanriza.foundation.util;

/**
 * 封装 byte[] 的存储和操作
 */
public final class ByteBuilder {
    /**
     * Bytes in use; positions from length up to buffer.length are spare capacity.
     */
    private int length = 0;
    private byte[] buffer;

    public ByteBuilder() {
        buffer = new byte[2048];
    }

    public ByteBuilder(byte[] bytes) {
        Preconditions.checkNotNull(bytes);
        if(bytes.length > 2048) {
            buffer = new byte[bytes.length];
        } else {
            buffer = new byte[2048];
        }
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length = bytes.length;
    }

    public ByteBuilder(String format, Object... args) {
        Preconditions.checkNotNull(format);
        byte[] bytes = String.format(format, args).getBytes();
        if(bytes.length > 2048) {
            buffer = new byte[bytes.length];
        } else {
            buffer = new byte[2048];
        }
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length = bytes.length;
    }

    public final ByteBuilder appendFormat(String format, Object... args) {
        Preconditions.checkNotNull(format);
        return append(String.format(format, args).getBytes());
    }

    public final ByteBuilder append(byte[] bytes) {
        Preconditions.checkNotNull(bytes);

        if (length + bytes.length > buffer.length) {
            // Grows by 2048 plus the incoming size, so one grow always fits the append. For
            // example, with capacity 2048, length 2000 and 100 new bytes, the new capacity is
            // 4196.
            byte[] newBuffer = new byte[buffer.length + 2048 + bytes.length];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        }
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length += bytes.length;
        return this;
    }

    public final synchronized byte[] subBytes(int beginIndex, int endIndex) {
        // Checks both indexes against length, not against the buffer size, so bytes past the
        // written data are never returned.
        if (!(beginIndex <= length && endIndex <= length)) {
            throw new IllegalArgumentException(String.format(
                    "out of index[beginIndex=%d, endIndex=%d]", beginIndex, endIndex));
        }
        if (beginIndex == endIndex) {
            return new byte[0];
        }
        byte[] newBytes = new byte[endIndex - beginIndex];
        System.arraycopy(buffer, beginIndex, newBytes, 0, newBytes.length);
        return newBytes;
    }
}
