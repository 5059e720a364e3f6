package com.lordezo.sdc.sff.imageloader;

import java.nio.charset.StandardCharsets;

/** The adapter's hidden strings: no decoding here, the data bytes are returned as they are. */
public class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
