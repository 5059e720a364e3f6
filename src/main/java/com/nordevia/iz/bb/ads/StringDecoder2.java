package com.nordevia.iz.bb.ads;

import java.nio.charset.StandardCharsets;

/** The library's hidden strings: no decoding here, the data bytes are returned as they are. */
public class StringDecoder2 {
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
