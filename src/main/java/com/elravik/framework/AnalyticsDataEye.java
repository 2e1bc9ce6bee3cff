/*
 * Adapts a generic analytics interface to the DataEye SDK: each call is logged through LogD and
 * forwarded to DCAgent, DCAccount, DCVirtualCurrency, DCItem, DCLevels or DCTask. The constructor
 * sets the SDK report mode from the developer info before any other call is made. Methods that
 * take a JSONObject read every field with getString, convert numeric fields with parseInt or
 * valueOf, and then call the SDK. Any exception inside those methods is caught and printed, so a
 * bad payload reports nothing rather than throwing to the caller. The static debug flag is shared
 * by all instances.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class  AnalyticsDataEye implements InterfaceAnalytics {

	protected static String TAG = "AnalyticsDataEye";
	private static final String SDK_VERSION = "2.0.1";// DataEye版本号
	private static final String PLUGIN_VERSION = "2.0.0";// anysdk接口版本号

	/**
	 * Static, so setDebugMode on any instance turns LogD output on or off for every instance.
	 */
	private static boolean isDebug = false;

	/**
	 * Must be an Activity, because startSession and stopSession cast it to one.
	 */
	private Context mContext = null;

	public AnalyticsDataEye(Context context) {
		mContext = context;
		// The report mode is fixed here, so it is in place before the first startSession call.
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		try {
			// Only the exact value "DEFAULT" selects mode 1, and any other value selects mode 2.
			// If the key is absent, get returns null and equals throws NullPointerException, which
			// is caught, so no report mode is set.
			if (cpInfo.get("DCReportMode").equals("DEFAULT")) {
				DCAgent.setReportMode(1);

			} else {
				DCAgent.setReportMode(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startSession() {
		LogD("startSession invoked!");
		// A context that is not an Activity throws ClassCastException here. This onResume call
		// pairs with the onPause call in stopSession.
		DCAgent.onResume((Activity) mContext);
	}
	@Override
	public void stopSession() {
		LogD("stopSession invoked!");
		DCAgent.onPause((Activity) mContext);
	}

	@Override
	public void setSessionContinueMillis(int millis) {
		// Intentionally a no-op apart from the debug log, and the same holds for
		// setCaptureUncaughtException.
		LogD("DataEye no support setSessionContinueMillis");
	}

	@Override
	public void setCaptureUncaughtException(boolean captureUncaughtException) {
		LogD("DataEye no support setCaptureUncaughtException");
	}

	@Override
	public void setDebugMode(boolean debug) {
		// Updates both the local log gate and the SDK's own debug output.
		isDebug = debug;
		DCAgent.setDebugMode(debug);
	}

	@Override
	public void logError(String errorId, String message) {
		// A null errorId or message throws NullPointerException here, before anything is reported.
		LogD("logError(" + errorId.toString() + "," + message.toString() + ")invoked!");
		DCAgent.reportError(errorId, message);
	}

	@Override
	public void logEvent(String eventId) {
		LogD("logEvent(" + eventId.toString() + ") invoked!");
		DCAgent.onEvent(eventId);
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		LogD("logEvent(" + eventId.toString() + paramMap.toString() + " )invoked!");
		DCAgent.onEvent(eventId, paramMap);
	}

	@Override
	public void logTimedEventBegin(String eventId) {
		LogD("logTimedEventBegin " + eventId.toString() + "invoked!");
		// Timing spans from here to logTimedEventEnd, and both calls must use the same eventId.
		DCAgent.onEventBegin(eventId);
	}

	@Override
	public void logTimedEventEnd(String eventId) {
		LogD("logTimedEventEnd  " + eventId.toString() + "invoked!");
		DCAgent.onEventEnd(eventId);
	}

	@Override
	public String getSDKVersion() {
		return SDK_VERSION;
	}

	@Override
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public boolean isFunctionSupported(String functionName) {
		boolean ret = false;
		// getMethods includes public methods inherited from Object, and matching is by name only,
		// so "logEvent" and "toString" both return true.
		Method[] methods = AnalyticsDataEye.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(functionName)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	// 接口适配开始
	public void setAccount(JSONObject playerInfo) {
		LogD("setAccount  " + playerInfo.toString() + "invoked!");
		try {
			// getString throws JSONException when a key is missing, which jumps to the catch block
			// and skips every DCAccount call below.
			String account_id = playerInfo.getString("Account_Id");

			String account_name = playerInfo.getString("Account_Name");

			String account_type = playerInfo.getString("Account_Type");

			String account_level = playerInfo.getString("Account_Level");

			String account_age = playerInfo.getString("Account_Age");

			String account_operate = playerInfo.getString("Account_Operate");

			String Account_Gender = playerInfo.getString("Account_Gender");

			String Server_Id = playerInfo.getString("Server_Id");
			if (account_id == null || account_name == null
					|| account_type == null || account_level == null
					|| account_age == null || account_operate == null
					|| Account_Gender == null || Server_Id == null) {
				Log.e(TAG, "something is null ");
			}
			// Name, age, server and level are set before the login or logout call. A non-numeric
			// age such as "abc" throws NumberFormatException, which skips the login as well.
			DCAccount.setAccountName(account_name);
			DCAccount.setAge(Integer.parseInt(account_age));
			DCAccount.setGameServer(Server_Id);
			DCAccount.setLevel(Integer.parseInt(account_level));

			// 0 logs in with account_id, 1 logs out, and any other value does neither.
			switch (Integer.valueOf(account_operate)) {
			case 0: // 设置账户 登陆
				DCAccount.login(account_id);
				break;
			case 1: // 设置 账户登出
				DCAccount.logout();
				break;

			default:
				break;
			}

			// 将传入的性别编号转换为 DataEye 的性别编号
			switch (Integer.parseInt(Account_Gender)) {
			case 0:
				DCAccount.setGender(1);
				break;
			case 1:
				DCAccount.setGender(2);
				break;
			case 2:
				DCAccount
						.setGender(0);
				break;
			default:
				break;
			}
			
			// Codes 0 to 5 pass through unchanged, and any other code leaves the account type
			// unset.
			switch (Integer.parseInt(account_type)) {
			case 0:
				DCAccount
						.setAccountType(0);
				break;
			case 1:
				DCAccount
						.setAccountType(1);
				break;
			case 2:
				DCAccount
						.setAccountType(2);
				break;
			case 3:
				DCAccount
						.setAccountType(3);
				break;
			case 4:
				DCAccount
						.setAccountType(4);
				break;
			case 5:
				DCAccount
						.setAccountType(5);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单请求 （充值请求） onChargeRequest
	 **/
	public void onChargeRequest(JSONObject payinfo) {
		LogD("onChargeRequest  " + payinfo.toString() + "invoked!");
		// A false onlySuccess routes to the full order report in charge.
		charge(payinfo, false);
	}

	/**
	 * 只上报支付成功 onChargeOnlySuccess
	 **/
	public void onChargeOnlySuccess(JSONObject payinfo) {
		LogD("pay  " + payinfo.toString() + "invoked!");
		// A true onlySuccess routes to the success-only report in charge.
		charge(payinfo, true);
	}

	/**
	 * payinfo: Order_Id 订单号 Product_Name 商品名 Currency_Amount 现金数额
	 * Currency_Type 货币的种类 Payment_Type 支付途径
	 * Virtual_Currency_Amount 该订单所获得的游戏虚拟币。
	 * onlySuccess 为 true 时只上报支付成功，否则上报订单请求。
	 **/
	private void charge(JSONObject payinfo, boolean onlySuccess) {
		try {
			// All six keys are required even when onlySuccess uses only the amount, currency type
			// and payment type. A missing key aborts the report.
			String orderID = payinfo.getString("Order_Id");
			String productName = payinfo.getString("Product_Name");
			String CurrencyAmount = payinfo.getString("Currency_Amount");
			String CurrencyType = payinfo.getString("Currency_Type");
			String PaymentType = payinfo.getString("Payment_Type");
			String VirtualCurrencyAmount = payinfo
					.getString("Virtual_Currency_Amount");

			if (orderID == null || productName == null
					|| CurrencyAmount == null || VirtualCurrencyAmount == null
					|| CurrencyType == null
					|| PaymentType == null) {
				Log.e(TAG, "something is null ");
			} else if (onlySuccess) {
				// The amount string is parsed as a double, so "6.00" is reported as 6.0.
				DCVirtualCurrency.onChargeOnlySuccess(Double.valueOf(CurrencyAmount),
						CurrencyType, PaymentType);
			} else {
				DCVirtualCurrency.onCharge(orderID, productName, Double.valueOf(CurrencyAmount),
						CurrencyType, Double.valueOf(VirtualCurrencyAmount),
						PaymentType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单支付成功 onChargeSuccess
	 **/
	public void onChargeSuccess(String orderID) {
		LogD("onChargeSuccess(" + orderID.toString() + ")invoked!");
		// Should use the same Order_Id that was passed to onChargeRequest, so the SDK can match
		// the payment to its order.
		DCVirtualCurrency.onChargeSuccess(orderID);
	}

	/**
	 * 道具购买
	 * Item_Id 道具id Item_Type 道具类型 Item_Count 购买数量
	 * Vitural_Currency 单价，上报的虚拟币数量为数量乘以单价
	 * Currency_Type 货币的种类
	 **/
	public void onPurchase(JSONObject purchaseinfo) {
		LogD("onPurchase(" + purchaseinfo.toString() + ")invoked!");
		try {
			String ItemID = purchaseinfo.getString("Item_Id");
			String ItemType = purchaseinfo.getString("Item_Type");
			String ItemCount = purchaseinfo.getString("Item_Count");
			String VirtualCurrencyPrice = purchaseinfo.getString("Vitural_Currency");
			String CurrencyType = purchaseinfo.getString("Currency_Type");

			if (ItemID == null || ItemType == null || ItemCount == null
					|| VirtualCurrencyPrice == null || CurrencyType == null) {
				Log.e(TAG, "something is null ");
			} else {
				// Total price equals count times unit price, truncated toward zero. For example,
				// count "3" at price "2.5" gives 7.5, reported as 7.
				int virtualCurrency = (int) (Integer.valueOf(ItemCount) * Double.valueOf(VirtualCurrencyPrice));
				DCItem.buy(ItemID, ItemType, Integer.valueOf(ItemCount), virtualCurrency,
						CurrencyType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 道具使用 useinfo：Item_Id 道具id Item_Type 道具类型
	 * Item_Count 使用数量 Use_Reason 使用原因
	 **/
	public void onUse(JSONObject useinfo) {
		LogD("onUse(" + useinfo.toString() + ")invoked!");
		try {
			String ItemID = useinfo.getString("Item_Id");
			String ItemType = useinfo.getString("Item_Type");
			String ItemCount = useinfo.getString("Item_Count");
			String UseReason = useinfo.getString("Use_Reason");
			if (ItemID == null || ItemType == null || ItemCount == null
					|| UseReason == null) {
				Log.e(TAG, "something is null ");
			} else {
				DCItem.use(ItemID, ItemType, Integer.valueOf(ItemCount), UseReason);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports items the player gained via DCItem.get, taking the reason from the Use_Reason key,
	 * the same key that onUse reads.
	 */
	public void onReward(JSONObject rewardinfo) {
		LogD("onReward(" + rewardinfo.toString() + ")invoked!");
		try {
			String ItemID = rewardinfo.getString("Item_Id");
			String ItemType = rewardinfo.getString("Item_Type");
			String ItemCount = rewardinfo.getString("Item_Count");
			String UseReason = rewardinfo.getString("Use_Reason");

			if (ItemID == null || ItemType == null || ItemCount == null
					|| UseReason == null) {
				Log.e(TAG, "something is null ");
				
			} else {
				DCItem.get(ItemID, ItemType, Integer.valueOf(ItemCount), UseReason);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startLevel(JSONObject levelinfo) {
		LogD("startLevel(" + levelinfo.toString() + ")invoked!");
		try {
			String SeqID = levelinfo.getString("Seq_Num");
			String LevelID = levelinfo.getString("Level_Id");
			if (SeqID == null || LevelID == null) {
				Log.e(TAG, "something is null ");
			} else {
				// Seq_Num must be an integer string. Level_Id is the id that finishLevel and
				// failLevel later use to close this level.
				DCLevels.begin(Integer.parseInt(SeqID), LevelID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关卡结束 结束该id标识的关卡
	 **/
	public void finishLevel(String levelID) {
		LogD("finishLevel(" + levelID.toString() + ")invoked!");
		try {
			// Takes the bare Level_Id given to startLevel rather than a JSON payload.
			DCLevels.complete(levelID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关卡失败 levelinfo：Level_Id 关卡id Fail_Reason 失败原因
	 **/
	public void failLevel(JSONObject levelinfo) {
		LogD("failLevel(" + levelinfo.toString() + ")invoked!");
		try {
			String LevelID = levelinfo.getString("Level_Id");
			String FailReason = levelinfo.getString("Fail_Reason");

			if (LevelID == null || FailReason == null) {
				Log.e(TAG, "something is null ");
			} else {
				DCLevels.fail(LevelID, FailReason);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 任务开始 starttask：Task_Id 任务的id Task_Type 任务类型
	 **/
	public void startTask(JSONObject starttask) {
		LogD("startTask(" + starttask.toString() + ")invoked!");
		try {
			String taskID = starttask.getString("Task_Id");
			String taskType = starttask.getString("Task_Type");
			if (taskID == null || taskType == null) {
				Log.e(TAG, "something is null ");
			} else {
				// Task_Type must be an integer string, so "2" becomes 2, while any non-numeric
				// value throws and no task is started.
				DCTask.begin(taskID, Integer.parseInt(taskType));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 任务结束 结束该标识的任务
	 **/
	public void finishTask(String taskID) {
		LogD("finishTask(" + taskID.toString() + ")invoked!");
		try {
			// Takes the same Task_Id that was given to startTask.
			DCTask.complete(taskID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads Task_Id and Fail_Reason, and a missing key aborts the report through the catch block.
	 */
	public void failTask(JSONObject failtask) {
		LogD("failTask(" + failtask.toString() + ")invoked!");
		try {
			String TaskID = failtask.getString("Task_Id");
			String FailReason = failtask.getString("Fail_Reason");
			if (TaskID == null || FailReason == null) {
				Log.e(TAG, "something is null ");
			} else {
				DCTask.fail(TaskID, FailReason);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
