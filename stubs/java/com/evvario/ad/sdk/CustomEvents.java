/*
 * Stand-in for the ad SDK's remote switches. A switch is read from the system property
 * "ad.eventSwitch" + name (0 to 100, the chance of showing in percent); 100 when it is not set.
 */
package com.evvario.ad.sdk;

public class CustomEvents {
    public static int getEventSwitch(String name) {
        return Integer.getInteger("ad.eventSwitch" + name, 100);
    }
}
