package com.nordevia.iz.bb.ads;

/** Performs a request against its server. */
public interface Network {
    NetworkResponse performRequest(Request<?> request) throws RequestError;
}
