/* Stand-in for the ad SDK's ad data type CustomInfoData: a plain holder with no data of its own here. */
package com.opos.mobad.model.data;

public class CustomInfoData {
}
