/*
 * Immutable holder of two strings. equals accepts only the exact Pair class and compares both
 * fields with TextUtils.equals, so null fields compare safely there.
 */
package com.nordevia.iz.bb.ads;

import android.text.TextUtils;

public final class Pair {
    public final String first;
    public final String second;

    public Pair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pair pair = (Pair) o;
        return TextUtils.equals(first, pair.first) && TextUtils.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here: the result is 31 * first.hashCode() +
        // second.hashCode(), and a null field throws NullPointerException.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, new byte[]{}) + first + StringDecoder2.decode(new byte[]{}, new byte[]{}) + second + StringDecoder2.decode(new byte[]{}, new byte[]{});
    }
}
