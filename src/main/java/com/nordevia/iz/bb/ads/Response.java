package com.nordevia.iz.bb.ads;

/** The parsed result of a request, or the error that it ended with. */
public class Response<T> {

    /** Takes a parsed response. */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    /** Takes the error a request ended with. */
    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    public final T result;

    public final RequestError error;

    /** True when more responses will follow for the same request. */
    public boolean intermediate = false;

    private Response(T result, RequestError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(RequestError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
