/*
 * Turns an AdRequest into a flat JSON object of seven fields. The keys are constants computed
 * once, when the class loads.
 */
package com.nordevia.iz.bb.ads;

import android.util.Base64;

import org.json.JSONObject;

/**
 * Builds the JSON body of an ad request.
 */
public class RequestJson {

    /**
     * This key is Base64-decoded with default flags from a StringDecoder2 result, while the others
     * go through StringDecoder; an exception in any of these initializers makes class loading
     * fail.
     */
    public static final String KEY_PLACEMENT_ID = new String(Base64.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}), Base64.DEFAULT));
    public static final String KEY_APP_VERSION = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_TRUE_FLAG = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_FALSE_FLAG = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_SLOT_WIDTH = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_DEVICE_ID = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_NETWORK_TYPE = StringDecoder.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}));

    /**
     * Returns null for a null request or when any put throws; otherwise the object holds the
     * request's getter values plus two constant flags.
     */
    public static JSONObject toJson(AdRequest request) {

        if (request == null) {
            return null;
        }

        try {
            // put params in the JSON body
            JSONObject params = new JSONObject();
            params.put(KEY_PLACEMENT_ID, request.getPlacementId());
            params.put(KEY_APP_VERSION, request.getAppVersion());
            // These two values are fixed booleans and do not come from the request.
            params.put(KEY_TRUE_FLAG, true);
            params.put(KEY_FALSE_FLAG, false);
            params.put(KEY_SLOT_WIDTH, request.getSlotWidth());
            params.put(KEY_DEVICE_ID, request.getDeviceId());
            params.put(KEY_NETWORK_TYPE, request.getNetworkType());

            return params;
        } catch (Exception e) { // json exception
            e.printStackTrace();
        }

        return null;
    }
}
