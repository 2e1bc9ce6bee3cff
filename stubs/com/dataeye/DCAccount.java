// Stand-in for the DataEye SDK's DCAccount, which no registry serves: each call is reported
// through DCReport.
package com.dataeye;

public class DCAccount {
	public static void setAccountName(String name) {
		DCReport.report("DCAccount", "setAccountName", name);
	}

	public static void setAge(int age) {
		DCReport.report("DCAccount", "setAge", age);
	}

	public static void setGameServer(String server) {
		DCReport.report("DCAccount", "setGameServer", server);
	}

	public static void setLevel(int level) {
		DCReport.report("DCAccount", "setLevel", level);
	}

	public static void login(String accountId) {
		DCReport.report("DCAccount", "login", accountId);
	}

	public static void logout() {
		DCReport.report("DCAccount", "logout");
	}

	public static void setGender(int gender) {
		DCReport.report("DCAccount", "setGender", gender);
	}

	public static void setAccountType(int type) {
		DCReport.report("DCAccount", "setAccountType", type);
	}
}
