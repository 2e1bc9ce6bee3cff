// Stand-in for the DataEye SDK's DCVirtualCurrency, which no registry serves: each call is
// reported through DCReport.
package com.dataeye;

public class DCVirtualCurrency {
	public static void onCharge(String orderId, String productName, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		DCReport.report("DCVirtualCurrency", "onCharge", orderId, productName, currencyAmount,
				currencyType, virtualCurrencyAmount, paymentType);
	}

	public static void onChargeOnlySuccess(double currencyAmount, String currencyType,
			String paymentType) {
		DCReport.report("DCVirtualCurrency", "onChargeOnlySuccess", currencyAmount, currencyType,
				paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		DCReport.report("DCVirtualCurrency", "onChargeSuccess", orderId);
	}
}
