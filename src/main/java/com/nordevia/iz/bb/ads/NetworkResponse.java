package com.nordevia.iz.bb.ads;

import java.util.Map;

/** The raw answer of a server: status, body and headers. */
public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    /** True when the server answered 304 Not Modified. */
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = statusCode == 304;
    }
}
