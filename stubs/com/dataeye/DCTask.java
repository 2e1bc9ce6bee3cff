// Stand-in for the DataEye SDK's DCTask, which no registry serves: each call is reported
// through DCReport.
package com.dataeye;

public class DCTask {
	public static void begin(String taskId, int taskType) {
		DCReport.report("DCTask", "begin", taskId, taskType);
	}

	public static void complete(String taskId) {
		DCReport.report("DCTask", "complete", taskId);
	}

	public static void fail(String taskId, String reason) {
		DCReport.report("DCTask", "fail", taskId, reason);
	}
}
