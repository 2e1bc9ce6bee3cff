// Stand-in for the plug-in framework's analytics interface, which the host program supplies and
// no registry serves: exactly the methods that AnalyticsDataEye overrides.
package com.elravik.framework;

import java.util.Hashtable;

public interface InterfaceAnalytics {
	void startSession();

	void stopSession();

	void setSessionContinueMillis(int millis);

	void setCaptureUncaughtException(boolean captureUncaughtException);

	void setDebugMode(boolean debug);

	void logError(String errorId, String message);

	void logEvent(String eventId);

	void logEvent(String eventId, Hashtable<String, String> paramMap);

	void logTimedEventBegin(String eventId);

	void logTimedEventEnd(String eventId);

	String getSDKVersion();

	String getPluginVersion();
}
