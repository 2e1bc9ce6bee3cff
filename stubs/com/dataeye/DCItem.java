// Stand-in for the DataEye SDK's DCItem, which no registry serves: each call is reported
// through DCReport.
package com.dataeye;

public class DCItem {
	public static void buy(String itemId, String itemType, int count, int virtualCurrency,
			String currencyType) {
		DCReport.report("DCItem", "buy", itemId, itemType, count, virtualCurrency, currencyType);
	}

	public static void use(String itemId, String itemType, int count, String reason) {
		DCReport.report("DCItem", "use", itemId, itemType, count, reason);
	}

	public static void get(String itemId, String itemType, int count, String reason) {
		DCReport.report("DCItem", "get", itemId, itemType, count, reason);
	}
}
