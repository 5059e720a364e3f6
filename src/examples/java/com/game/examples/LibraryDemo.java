/*
 * Exercises the library's helpers on the Robolectric application context in four independent
 * parts: HTTP requests through RequestManager against a local server, logging through
 * DefaultLogger and LogHelper read back from ShadowLog, open and close counters through
 * PrefsHelper, and asset reading through AssetUtils. Only the request part depends on order. The
 * server is started before the three sends and stopped after them, and each send waits for its own
 * callback before returning.
 */
package com.game.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.nordevia.iz.bb.ads.AssetUtils;
import com.nordevia.iz.bb.ads.DefaultLogger;
import com.nordevia.iz.bb.ads.DefaultTree;
import com.nordevia.iz.bb.ads.LogHelper;
import com.nordevia.iz.bb.ads.PrefsHelper;
import com.nordevia.iz.bb.ads.Request;
import com.nordevia.iz.bb.ads.RequestError;
import com.nordevia.iz.bb.ads.RequestManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A caller of the library on the app's context: requests, logging, counters and assets. */
public class LibraryDemo {

    @RunWith(RobolectricTestRunner.class)
    public static class Scenario {
        @Test
        public void play() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // Port 0 lets the system pick a free port, read back when base is built.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Any path is answered, but only /fail gets 500, so the third send meets a server
                // error. The others get 200 with an echo such as "server saw POST
                // {"event":"start"}".
                int status = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
                byte[] answer = ("server saw " + exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
                // The exact body length goes in the headers before the body is written; closing
                // the stream through try-with-resources ends the exchange.
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            RequestManager requests = RequestManager.getInstance(context);
            send(requests, Request.Method.GET, base + "/config", null);
            send(requests, Request.Method.POST, base + "/report", "{\"event\":\"start\"}");
            send(requests, Request.Method.GET, base + "/fail", null);
            server.stop(0);

            DefaultLogger logger = new DefaultLogger();
            logger.plant(new DefaultTree());
            logger.tag("demo").info("%d requests sent", 3);
            logger.json("{\"level\":3}");
            LogHelper.logChunked("chunk ", "a short message", 2);
            // ShadowLog keeps every android.util.Log call made during the test; only "demo" and
            // untagged lines are printed, which leaves out the framework's own logging.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("demo") || item.tag.isEmpty()) {
                    System.out.println("[library] log " + item.type + "/" + item.tag + ": " + item.msg);
                }
            }

            PrefsHelper.recordOpen(context, "splash");
            PrefsHelper.recordClose(context, "splash");
            System.out.println("[library] splash count " + PrefsHelper.getCount(context, "splash")
                    + ", ratio " + PrefsHelper.getRatio(context, "splash")
                    + ", over limit 150: " + PrefsHelper.isOverLimit(context, "splash", 150));

            // The same asset is read as bytes, read as text and searched for under data/, so the
            // three AssetUtils paths can be compared; trim() drops surrounding whitespace from the
            // byte version.
            byte[] asset = AssetUtils.readAsset(context, "data/nested.txt");
            System.out.println("[library] asset data/nested.txt: "
                    + new String(asset, StandardCharsets.UTF_8).trim()
                    + "; as text: " + AssetUtils.readAssetText(context, "data/nested.txt")
                    + "; found in data/: " + AssetUtils.findAsset(context.getAssets(), "data", "nested.txt"));
        }

        /**
         * Sends one request and blocks until its listener runs or until 1000 rounds pass, each a
         * looper idle and a 10 ms sleep (about 10 s). The flag is atomic because the callback may
         * run on another thread. The idle is needed for callbacks posted to the main looper, which
         * would otherwise never run here.
         */
        private static void send(RequestManager requests, int method, String url, String body) throws InterruptedException {
            AtomicBoolean done = new AtomicBoolean();
            requests.sendRequest(method, url, null, body, true, new RequestManager.Listener() {
                @Override
                public void onResponse(String message) {
                    System.out.println("[library] " + url + " -> " + message);
                    done.set(true);
                }

                @Override
                public void onError(RequestError error) {
                    System.out.println("[library] " + url + " -> error " + error.getMessage());
                    done.set(true);
                }
            });
            for (int i = 0; i < 1000 && !done.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    /**
     * Lets the scenario run as a plain program through ExampleRunner.
     */
    public static void main(String[] args) {
        ExampleRunner.run(Scenario.class);
    }
}
