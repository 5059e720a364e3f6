/*
 * Builds one JSON report per event and hands it to send. send reads the report URL on every call.
 * When the URL is empty or there is no context, it writes the report to DebugLog. Otherwise it
 * POSTs the report with RequestManager and logs the outcome. Load reports use the caller's
 * context; show and click reports use SdkBase's current activity.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports ad loads, shows and clicks: each report is a JSON body POSTed through RequestManager to
 * the report address, the system property "ad.report.url" (no report is sent while it is unset).
 */
public class AdReporter {
    public static final String REPORT_URL_PROPERTY = "ad.report.url";

    /**
     * One shared instance, created when the class loads.
     */
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the show and click reports, a JSON error here goes to the caller rather than being
     * logged.
     */
    public void report(Context context, String appKey, String slotKey, String adType, String extra, JSONObject body)
            throws JSONException {
        JSONObject report = new JSONObject()
                .put("event", "load")
                .put("appKey", appKey)
                .put("slotKey", slotKey)
                .put("type", adType)
                .put("extra", extra)
                .put("request", body);
        send(context, report);
    }

    public void reportShow(String adType, String slotId, JSONObject body) {
        reportEvent("show", adType, slotId, body);
    }

    public void reportClick(String adType, String slotId, JSONObject body) {
        reportEvent("click", adType, slotId, body);
    }

    private void reportEvent(String event, String adType, String slotId, JSONObject body) {
        try {
            send(SdkBase.getCurrentActivity(), new JSONObject()
                    .put("event", event)
                    .put("type", adType)
                    .put("slotId", slotId)
                    .put("request", body));
        } catch (JSONException e) {
            // A failed JSON build is logged and the event dropped, so show and click reports never
            // throw.
            DebugLog.error(e.toString());
        }
    }

    private void send(Context context, final JSONObject report) {
        // The property is read per send, so setting or changing it takes effect from the next
        // report.
        String url = System.getProperty(REPORT_URL_PROPERTY);
        if (TextUtils.isEmpty(url) || context == null) {
            DebugLog.info("report not sent: " + report);
            return;
        }
        // The report is captured as a final local so both listener callbacks can include it in
        // their log lines.
        RequestManager.getInstance(context).sendRequest(Request.Method.POST, url, null, report.toString(), true,
                new RequestManager.Listener() {
                    @Override
                    public void onResponse(String message) {
                        DebugLog.debug("report sent: " + report);
                    }

                    @Override
                    public void onError(RequestError error) {
                        DebugLog.error("report failed: " + error);
                    }
                });
    }
}
