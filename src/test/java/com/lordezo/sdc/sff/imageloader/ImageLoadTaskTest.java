/*
 * Tests ImageLoadTask, which downloads an image over HTTP and delivers a Drawable, or null, on the
 * main thread. A local HttpServer on a free port serves a generated PNG, so no outside network is
 * used. It also tests SampleGate's percent gate.
 */
package com.lordezo.sdc.sff.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {

    /**
     * Starts the task, then polls up to 500 times, 10 ms apart (about 5 s), idling the main looper
     * so the callback can run. A null drawable is stored as "null", so a result of null can be
     * told apart from not yet done.
     */
    private static AtomicReference<Object> load(String url) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        new ImageLoadTask(RuntimeEnvironment.getApplication(), url, drawable -> result.set(drawable == null ? "null" : drawable))
                .execute();
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void downloadsAnImageAndGivesNullForABadUrl() throws Exception {
        // A 3 by 2 red bitmap encoded as PNG; the width of 3 is checked after decoding.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 picks a free port; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // On the JVM, URLConnection.getContent turns an image/* answer into an AWT image
            // producer; Android hands back the stream, as the JVM does for this content type.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        try {
            Object drawable = load("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png").get();
            assertTrue(drawable instanceof BitmapDrawable);
            assertEquals(3, ((Drawable) drawable).getIntrinsicWidth());
            // No context matches /missing.png, so the server answers 404 and the task gives null.
            assertEquals("null", load("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png").get());
        } finally {
            server.stop(0);
        }
        // An unknown URL scheme also gives null.
        assertEquals("null", load("no-such-scheme://image").get());
    }

    @Test
    public void samplingByPercent() {
        // 0 and 101 are never sampled, and 100 always is.
        assertFalse(SampleGate.isSampled(0));
        assertFalse(SampleGate.isSampled(101));
        assertTrue(SampleGate.isSampled(100));
        // 1000 tries at 50 percent should hit between 350 and 650 times, a band wide enough for
        // random runs to pass.
        int hits = 0;
        for (int i = 0; i < 1000; i++) {
            hits += SampleGate.isSampled(50) ? 1 : 0;
        }
        assertTrue(hits > 350 && hits < 650);
    }
}
