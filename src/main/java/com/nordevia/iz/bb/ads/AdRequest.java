/*
 * Holds one ad request as a value whose eight fields are all final, so it can be set once and only
 * read afterwards. The same object is passed around as the request of a pending ad and read back
 * through plain getters.
 */
package com.nordevia.iz.bb.ads;

/** One ad to request: its slot, whether its show is timed, and what the report sends with it. */
public class AdRequest {
    private final String slotId;
    private final boolean timed;
    private final String extra;
    private final String placementId;
    private final String appVersion;
    private final int slotWidth;
    private final String deviceId;
    private final String networkType;

    /**
     * Stores every argument as given, with no checks. Null strings are kept, and so is any width,
     * zero or negative included, and the getters return these values unchanged.
     */
    public AdRequest(String slotId, boolean timed, String extra, String placementId, String appVersion,
            int slotWidth, String deviceId, String networkType) {
        this.slotId = slotId;
        this.timed = timed;
        this.extra = extra;
        this.placementId = placementId;
        this.appVersion = appVersion;
        this.slotWidth = slotWidth;
        this.deviceId = deviceId;
        this.networkType = networkType;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isTimed() {
        return timed;
    }

    public String getExtra() {
        return extra;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetworkType() {
        return networkType;
    }
}
