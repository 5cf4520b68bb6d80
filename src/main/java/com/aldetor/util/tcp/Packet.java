package com.aldetor.util.tcp;

import java.nio.ByteBuffer;

/**
 * One message on the socket: a 4-byte big-endian length, then the data.
 */
public class Packet {

    private byte[] buffer = new byte[4];

    public void pack(byte[] data) {
        buffer = ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array();
    }

    byte[] getPacket() {
        return buffer;
    }
}
