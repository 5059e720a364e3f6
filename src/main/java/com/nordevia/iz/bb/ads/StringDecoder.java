package com.nordevia.iz.bb.ads;

import java.nio.charset.StandardCharsets;

/** The library's hidden strings: no decoding here, what is given is returned as it is. */
public class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(String text) {
        return text;
    }
}
