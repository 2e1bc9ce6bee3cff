// Stand-in for the DataEye SDK, which no registry serves: its one shared helper. Every call of
// the stand-in SDK is reported as one log line under the tag "DataEye"; nothing is uploaded.
package com.dataeye;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class DCReport {
	public static final String TAG = "DataEye";

	private DCReport() {
	}

	/** Writes "Class.method(value, ...)", naming an Activity by its class name. */
	public static void report(String className, String method, Object... values) {
		List<String> shown = new ArrayList<String>();
		for (Object value : values) {
			shown.add(value instanceof Activity ? value.getClass().getName() : String.valueOf(value));
		}
		Log.i(TAG, className + "." + method + "(" + String.join(", ", shown) + ")");
	}
}
