/*
 * Downloads the bytes at a URL on a background thread, decodes them into a bitmap wrapped in a
 * drawable, and hands the result to a listener on the main thread. The constructor only stores its
 * arguments. doInBackground does all network and decode work and returns null on any failure.
 * onPostExecute delivers that value. The context is used only to supply resources for the drawable
 * and is cleared after the load.
 */
package com.lordezo.sdc.sff.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {
    private Context context;
    private String imageUrl;
    private Listener listener;

    public interface Listener {
        void onLoaded(Drawable drawable);
    }

    public ImageLoadTask(Context context, String urlString, Listener listener) {
        this.imageUrl = urlString;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        // A null or empty URL skips the network entirely, so the listener receives null.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        Drawable drawable = null;
        // Try-with-resources closes the stream. Any exception, such as a malformed URL, a network
        // error or a content type that is not an InputStream, is printed and leaves drawable null.
        try (InputStream is = (InputStream) new URL(imageUrl).openConnection().getContent()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buf = new byte[4096];
            int len;
            // Copies the stream in 4096-byte chunks until read signals end of stream with -1.
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            // decodeByteArray returns null for bytes that are not a decodable image, so the
            // drawable can be non-null yet wrap no bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Resources res = null;
            if (context != null) {
                res = context.getResources();
            }
            drawable = new BitmapDrawable(res, bitmap);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drop the context reference once loading is done
        context = null;
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        // Without a listener the result is dropped silently and nothing is logged.
        if (listener != null) {
            Log.i(getClass().getSimpleName(), StringDecoder.decode(new byte[]{}, new byte[]{}) + drawable);
            listener.onLoaded(drawable);
        }
    }
}
