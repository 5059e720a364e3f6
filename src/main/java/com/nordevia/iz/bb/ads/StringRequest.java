/*
 * Turns a response body into a String and hands it to an optional listener. The text is always
 * decoded as UTF-8, whatever charset the server declares, and malformed bytes become replacement
 * characters.
 */
package com.nordevia.iz.bb.ads;

import java.nio.charset.StandardCharsets;

/** A request whose answer is read as UTF-8 text. */
public class StringRequest extends Request<String> {
    private final Response.ResponseListener<String> listener;

    public StringRequest(int method, String url, Response.ResponseListener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        // An empty body gives an empty string, still as a success.
        return Response.success(new String(response.data, StandardCharsets.UTF_8));
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
