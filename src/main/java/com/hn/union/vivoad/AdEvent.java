package com.hn.union.vivoad;

import android.content.Context;
import android.text.TextUtils;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's ad events: show and click counts, and the expand list that an interstitial or full
 * video falls back on. An expand list is a JSON array of entries such as
 * {"action":"SPLASH","slotId":"123","cap":2}: the ad action to try, its slot id, and how often it
 * may show (no cap when absent).
 */
public class AdEvent {

    public enum AdAction {AD, INTERSTITIAL, SPLASH, LOAD, INTERACT, FULL_VIDEO, BANNER_TOGGLE}

    public static final String KEY_ACTION = "action";
    public static final String KEY_SLOT_ID = "slotId";
    public static final String KEY_CAP = "cap";

    /** Shows and clicks by action and slot: {shows, clicks}. */
    private static final Map<String, int[]> counts = new HashMap<>();

    public static void init(Context context, JSONObject params) {
        Ut.logD("AdEvent params " + params);
    }

    public static synchronized void record(AdAction action, String slotId, boolean click) {
        String key = action.name() + " " + slotId;
        int[] count = counts.get(key);
        if (count == null) {
            count = new int[2];
            counts.put(key, count);
        }
        count[click ? 1 : 0]++;
        Ut.logI("AdEvent " + key + " shows=" + count[0] + " clicks=" + count[1]);
    }

    public static int getDefaultDelay() {
        return (int) BaseAd.DELAY_MS;
    }

    /** True for a JSON array: the form of an expand list. */
    public static boolean isValidJson(String text) {
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static List<JSONObject> parseList(String text) {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
            Ut.logD("AdEvent bad expand list " + text);
        }
        return list;
    }

    /**
     * The next action in the list that is not named in triedLog and has shown fewer times than its
     * cap; "" when there is none.
     */
    public static String resolveSlot(List<JSONObject> list, Map<String, String> showCounts, String triedLog) {
        if (list == null) {
            return "";
        }
        for (JSONObject entry : list) {
            String action = entry.optString(KEY_ACTION);
            if (TextUtils.isEmpty(action) || (triedLog != null && triedLog.contains(action))) {
                continue;
            }
            int cap = entry.optInt(KEY_CAP, 0);
            if (cap <= 0 || shows(showCounts, action) < cap) {
                return action;
            }
        }
        return "";
    }

    private static long shows(Map<String, String> showCounts, String action) {
        if (showCounts == null || !showCounts.containsKey(action)) {
            return 0;
        }
        try {
            return Long.parseLong(showCounts.get(action));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new ad for an expand-list action, or null for an action that has none. */
    public static IHNAd getAd(String actionName) {
        AdAction action;
        try {
            action = AdAction.valueOf(actionName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        switch (action) {
            case AD:
                return new Interstitial();
            case INTERSTITIAL:
            case BANNER_TOGGLE:
                return new Feed();
            case SPLASH:
                return new Splash();
            case FULL_VIDEO:
                return new FullVideo();
            default:
                return null;
        }
    }

    /** The slot id of that action's entry, or "". */
    public static String getExpandParams(List<JSONObject> list, String actionName) {
        for (JSONObject entry : list) {
            if (actionName.equals(entry.optString(KEY_ACTION))) {
                return entry.optString(KEY_SLOT_ID);
            }
        }
        return "";
    }
}
