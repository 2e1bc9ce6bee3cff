// Stand-in for the DataEye SDK's DCLevels, which no registry serves: each call is reported
// through DCReport.
package com.dataeye.plugin;

import com.dataeye.DCReport;

public class DCLevels {
	public static void begin(int seq, String levelId) {
		DCReport.report("DCLevels", "begin", seq, levelId);
	}

	public static void complete(String levelId) {
		DCReport.report("DCLevels", "complete", levelId);
	}

	public static void fail(String levelId, String reason) {
		DCReport.report("DCLevels", "fail", levelId, reason);
	}
}
