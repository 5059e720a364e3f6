/* Stand-in for the ad SDK's location type. */
package com.vivo.mobilead.model;

public class VLocation {
}
