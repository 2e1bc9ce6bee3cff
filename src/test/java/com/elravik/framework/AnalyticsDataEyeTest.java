package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dataeye.DCReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDataEyeTest {
	private AnalyticsDataEye created;

	private AnalyticsDataEye create(String reportMode) {
		if (reportMode != null) {
			// The developer info map is static, so this value stays for every later creation until
			// the map is cleared.
			Wrapper.getDeveloperInfo().put("DCReportMode", reportMode);
		}
		created = new AnalyticsDataEye(Robolectric.buildActivity(Activity.class).setup().get());
		return created;
	}

	/** A plug-in created without DCReportMode, with the log emptied of its creation. */
	private AnalyticsDataEye plugin() {
		AnalyticsDataEye plugin = create(null);
		// Drops the lines the constructor wrote, so reports() holds only the calls the test itself
		// makes.
		ShadowLog.clear();
		return plugin;
	}

	/**
	 * Messages logged under tag, oldest first, as Robolectric's ShadowLog collected them.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> reports() {
		return logs(DCReport.TAG);
	}

	@After
	public void resetStaticState() {
		// Debug mode is switched off so its extra "invoked!" lines do not carry into the next
		// test.
		created.setDebugMode(false);
		Wrapper.getDeveloperInfo().clear();
	}

	@Test
	public void creationSetsReportModeFromDeveloperInfo() {
		create("DEFAULT");
		create("OTHER");
		// Without this clear, "OTHER" would still be in the static map and the last creation would
		// add a third line, DCAgent.setReportMode(2).
		Wrapper.getDeveloperInfo().clear();
		create(null);
		// DEFAULT is expected to map to mode 1, any other value to 2, and an absent key to no
		// setReportMode call at all.
		assertEquals(Arrays.asList("DCAgent.setReportMode(1)", "DCAgent.setReportMode(2)"), reports());
	}

	@Test
	public void sessionsReportResumeAndPauseWithTheActivity() {
		AnalyticsDataEye plugin = plugin();
		plugin.startSession();
		// Neither setting is expected to reach DataEye: only the resume and pause lines appear,
		// each naming the Activity by its class.
		plugin.setSessionContinueMillis(30000);
		plugin.setCaptureUncaughtException(true);
		plugin.stopSession();
		assertEquals(Arrays.asList("DCAgent.onResume(android.app.Activity)",
				"DCAgent.onPause(android.app.Activity)"), reports());
	}

	@Test
	public void debugModeIsPassedOnAndShowsInvokedLinesOnlyWhileOn() {
		AnalyticsDataEye plugin = plugin();
		plugin.logEvent("before");
		plugin.setDebugMode(true);
		plugin.logEvent("during");
		plugin.setDebugMode(false);
		plugin.logEvent("after");
		assertEquals(Arrays.asList("DCAgent.onEvent(before)", "DCAgent.setDebugMode(true)",
				"DCAgent.onEvent(during)", "DCAgent.setDebugMode(false)", "DCAgent.onEvent(after)"),
				reports());
		// The plug-in's own tag gets a line only for the call made while debug mode was on.
		assertEquals(Arrays.asList("logEvent(during) invoked!"), logs(AnalyticsDataEye.TAG));
	}

	@Test
	public void errorsAndEventsArePassedOn() {
		AnalyticsDataEye plugin = plugin();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("tab", "weapons");
		plugin.logError("E42", "texture missing");
		plugin.logEvent("open_shop");
		// A Hashtable prints as {key=value}; with more than one entry its order is not insertion
		// order, so this check relies on a single parameter.
		plugin.logEvent("open_shop", params);
		plugin.logTimedEventBegin("battle");
		plugin.logTimedEventEnd("battle");
		assertEquals(Arrays.asList("DCAgent.reportError(E42, texture missing)",
				"DCAgent.onEvent(open_shop)", "DCAgent.onEvent(open_shop, {tab=weapons})",
				"DCAgent.onEventBegin(battle)", "DCAgent.onEventEnd(battle)"), reports());
	}

	@Test
	public void versionsAndSupportedFunctions() {
		AnalyticsDataEye plugin = plugin();
		assertEquals("2.0.1", plugin.getSDKVersion());
		assertEquals("2.0.0", plugin.getPluginVersion());
		assertTrue(plugin.isFunctionSupported("onPurchase"));
		assertFalse(plugin.isFunctionSupported("setGuildName"));
	}

	/**
	 * Every value is a string, as a host would send it; the expected lines show age, level, type
	 * and gender parsed to ints.
	 */
	private static JSONObject account(String operate, String gender, String age) throws Exception {
		return new JSONObject().put("Account_Id", "u1").put("Account_Name", "Lin")
				.put("Account_Type", "3").put("Account_Level", "12").put("Account_Age", age)
				.put("Account_Operate", operate).put("Account_Gender", gender).put("Server_Id", "s3");
	}

	@Test
	public void setAccountLogsInOrOutAndMapsGender() throws Exception {
		AnalyticsDataEye plugin = plugin();
		plugin.setAccount(account("0", "0", "24"));
		// Operate "0" is expected to log in, and gender "0" to be reported as 1.
		assertEquals(Arrays.asList("DCAccount.setAccountName(Lin)", "DCAccount.setAge(24)",
				"DCAccount.setGameServer(s3)", "DCAccount.setLevel(12)", "DCAccount.login(u1)",
				"DCAccount.setGender(1)", "DCAccount.setAccountType(3)"), reports());
		ShadowLog.clear();
		plugin.setAccount(account("1", "1", "24"));
		// With operate "1" the fifth line becomes logout(), and gender "1" is reported as 2.
		assertEquals(Arrays.asList("DCAccount.logout()", "DCAccount.setGender(2)"), reports().subList(4, 6));
		ShadowLog.clear();
		// Operate "7" is neither login nor logout, so that line is dropped: the list shrinks from
		// 7 to 6, and gender "2", reported as 0, moves up to index 4.
		plugin.setAccount(account("7", "2", "24"));
		assertEquals("DCAccount.setGender(0)", reports().get(4));
		assertEquals(6, reports().size());
		ShadowLog.clear();
		// A non-numeric age ends the call right after the name is set, without an exception
		// reaching the test.
		plugin.setAccount(account("0", "0", "old"));
		assertEquals(Arrays.asList("DCAccount.setAccountName(Lin)"), reports());
	}

	/**
	 * Amounts are strings here; the expected lines show them parsed to doubles, 6 as 6.0 and 60 as
	 * 60.0.
	 */
	private static JSONObject order(String id) throws Exception {
		return new JSONObject().put("Order_Id", id).put("Product_Name", "gems")
				.put("Currency_Amount", "6").put("Currency_Type", "CNY").put("Payment_Type", "alipay")
				.put("Virtual_Currency_Amount", "60");
	}

	@Test
	public void chargesReportRequestAndSuccess() throws Exception {
		AnalyticsDataEye plugin = plugin();
		plugin.onChargeRequest(order("o-77"));
		// Only the amount, currency type and payment type reach onChargeOnlySuccess; the order id
		// o-78 appears in no line.
		plugin.onChargeOnlySuccess(order("o-78"));
		plugin.onChargeSuccess("o-77");
		assertEquals(Arrays.asList("DCVirtualCurrency.onCharge(o-77, gems, 6.0, CNY, 60.0, alipay)",
				"DCVirtualCurrency.onChargeOnlySuccess(6.0, CNY, alipay)",
				"DCVirtualCurrency.onChargeSuccess(o-77)"), reports());
	}

	@Test
	public void itemsReportPurchaseUseAndReward() throws Exception {
		AnalyticsDataEye plugin = plugin();
		// Item_Count 3 with Vitural_Currency 2.5 is expected as 7 in the buy line, which fits 2.5
		// × 3 = 7.5 cut to an int.
		plugin.onPurchase(new JSONObject().put("Item_Id", "sword").put("Item_Type", "weapon")
				.put("Item_Count", "3").put("Vitural_Currency", "2.5").put("Currency_Type", "gem"));
		JSONObject item = new JSONObject().put("Item_Id", "potion").put("Item_Type", "consumable")
				.put("Item_Count", "2").put("Use_Reason", "heal");
		plugin.onUse(item);
		// The same object serves both calls; onUse maps to DCItem.use and onReward to DCItem.get.
		plugin.onReward(item);
		assertEquals(Arrays.asList("DCItem.buy(sword, weapon, 3, 7, gem)",
				"DCItem.use(potion, consumable, 2, heal)", "DCItem.get(potion, consumable, 2, heal)"),
				reports());
	}

	@Test
	public void levelsAndTasksReportBeginCompleteAndFail() throws Exception {
		AnalyticsDataEye plugin = plugin();
		plugin.startLevel(new JSONObject().put("Seq_Num", "1").put("Level_Id", "L1"));
		plugin.finishLevel("L1");
		plugin.failLevel(new JSONObject().put("Level_Id", "L2").put("Fail_Reason", "timeout"));
		plugin.startTask(new JSONObject().put("Task_Id", "T1").put("Task_Type", "2"));
		plugin.finishTask("T1");
		plugin.failTask(new JSONObject().put("Task_Id", "T2").put("Fail_Reason", "abandoned"));
		assertEquals(Arrays.asList("DCLevels.begin(1, L1)", "DCLevels.complete(L1)",
				"DCLevels.fail(L2, timeout)", "DCTask.begin(T1, 2)", "DCTask.complete(T1)",
				"DCTask.fail(T2, abandoned)"), reports());
	}

	@Test
	public void objectMissingAKeyReportsNothing() throws Exception {
		AnalyticsDataEye plugin = plugin();
		// org.json's put with a null value removes the key, so this order has no Payment_Type at
		// all.
		plugin.onChargeRequest(order("o-1").put("Payment_Type", null));
		plugin.onPurchase(new JSONObject().put("Item_Id", "sword"));
		plugin.onUse(new JSONObject());
		plugin.onReward(new JSONObject());
		plugin.startLevel(new JSONObject().put("Level_Id", "L1"));
		plugin.failLevel(new JSONObject().put("Level_Id", "L1"));
		plugin.startTask(new JSONObject().put("Task_Id", "T1"));
		plugin.failTask(new JSONObject().put("Task_Id", "T1"));
		// Without Server_Id not even setAccountName is expected, so a missing key must stop
		// setAccount before its first SDK call, unlike the bad age above.
		plugin.setAccount(account("0", "0", "24").put("Server_Id", null));
		assertEquals(new ArrayList<String>(), reports());
	}
}
