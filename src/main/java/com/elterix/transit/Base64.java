package com.elterix.transit;

/**
 * Base64 in the shape of java.util.Base64 (which needs API 26), done by android.util.Base64:
 * the encoder writes the basic alphabet with padding and no line breaks.
 */
public class Base64 {

    public static Encoder getEncoder() {
        return new Encoder();
    }

    public static Decoder getDecoder() {
        return new Decoder();
    }

    public static class Encoder {
        public byte[] encode(byte[] src) {
            return android.util.Base64.encode(src, android.util.Base64.NO_WRAP);
        }
    }

    public static class Decoder {
        /**
         * Throws IllegalArgumentException on text that is not Base64.
         */
        public byte[] decode(String src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }
    }
}
