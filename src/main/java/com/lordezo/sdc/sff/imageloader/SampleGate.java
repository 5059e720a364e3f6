/*
 * Provides a percentage-based random gate, a block of string constants, and a flag recording
 * whether one particular file exists on external storage. isSampled draws a number from 1 to 100,
 * logs the percent and the draw, and passes when the draw is at or below the percent. The
 * constants and the flag are all computed once, when the class is first loaded. The field
 * initializers run in declaration order, followed by the static block.
 */
package com.lordezo.sdc.sff.imageloader;

import android.os.Environment;

import com.hn.union.ad.sdk.Ut;

import java.io.File;

public class SampleGate {
	/**
	 * Any percent outside 1..100 returns false without drawing, so 0 and negatives never pass.
	 * Values above 100 also fail instead of always passing.
	 */
	public static boolean isSampled(int percent){
		if(percent>0&&percent<=100){
			// Math.random gives [0,1). Scaling by 100 and truncating yields 0..99, and adding 1
			// yields 1..100. For example, 0.4237 becomes 42.37, then 42, then 43.
			int randomNumber = (int) (Math.random() * 100) + 1;
			Ut.logD(StringDecoder.decode(new byte[]{}, new byte[]{})+percent+StringDecoder.decode(new byte[]{}, new byte[]{})+randomNumber);
			// The 100 draws are equally likely, so percent 30 passes on draws 1..30, about 30% of
			// calls. Percent 100 passes on every draw.
			if(percent >= randomNumber){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * This is a shared zero-length array.
	 */
	public static final String[] emptyTexts = {};

	/**
	 * Each constant below holds whatever StringDecoder.decode returns when the class initializes.
	 * None of them is recomputed later, and any exception from the decoder would surface as a
	 * class initialization failure.
	 */
	public final static String textValue01 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String imageUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue03 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue04 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue07 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue08 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue09 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue10 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue11 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue05 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue13 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue14 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue15 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue16 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue17 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue18 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue19 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue20 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue21 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue22 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue23 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue24 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue25 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue26 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue27 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue28 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue29 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue30 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue31 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue32 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue33 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue34 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue35 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue36 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue37 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue38 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue39 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue40 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue41 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue42 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue43 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue44 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue45 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue46 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue47 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue48 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue49 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final static String textValue50 = StringDecoder.decode(new byte[]{}, new byte[]{});

	// Whether a marker file exists on external storage
	public static boolean hasMarkerFile = false;
	static {
		// This runs once, after every field initializer above, the first time the class is used.
		try {
			// The file name comes from the decoder and is resolved against the external storage
			// root. Any exception thrown while building the path or checking it is printed and
			// leaves the flag false.
			File file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{}, new byte[]{}));
			// This is a snapshot taken at class load. Creating or deleting the file afterwards
			// does not update it. Because the field is public and non-final, other code can still
			// overwrite it.
			hasMarkerFile = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
