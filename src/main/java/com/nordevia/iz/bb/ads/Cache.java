package com.nordevia.iz.bb.ads;

/** Where the dispatcher offers parsed responses; nothing reads them back, so none are kept. */
public class Cache {
    public void put(String key, Object result) {
    }
}
