// Stand-in for the DataEye SDK's DCAgent, which no registry serves: each call is reported
// through DCReport.
package com.dataeye;

import android.app.Activity;

import java.util.Map;

public class DCAgent {
	public static void setReportMode(int mode) {
		DCReport.report("DCAgent", "setReportMode", mode);
	}

	public static void setDebugMode(boolean debug) {
		DCReport.report("DCAgent", "setDebugMode", debug);
	}

	public static void onResume(Activity activity) {
		DCReport.report("DCAgent", "onResume", activity);
	}

	public static void onPause(Activity activity) {
		DCReport.report("DCAgent", "onPause", activity);
	}

	public static void reportError(String errorId, String message) {
		DCReport.report("DCAgent", "reportError", errorId, message);
	}

	public static void onEvent(String eventId) {
		DCReport.report("DCAgent", "onEvent", eventId);
	}

	public static void onEvent(String eventId, Map<String, String> params) {
		DCReport.report("DCAgent", "onEvent", eventId, params);
	}

	public static void onEventBegin(String eventId) {
		DCReport.report("DCAgent", "onEventBegin", eventId);
	}

	public static void onEventEnd(String eventId) {
		DCReport.report("DCAgent", "onEventEnd", eventId);
	}
}
