package com.nordevia.iz.bb.ads;

/** The raw answer of a server: status and body. */
public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    /** True when the server answered 304 Not Modified. */
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = statusCode == 304;
    }
}
