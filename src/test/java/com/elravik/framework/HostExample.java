/*
 * Replays a script of plug-in calls against AnalyticsDataEye so its DataEye output can be read
 * from the log without a host app. run builds the plug-in, then for each non-blank line picks a
 * public method by name and argument count, and argument converts each JSON value to that method's
 * parameter type before the reflective call. Results that are not null are printed, so getters
 * such as getSDKVersion show their values while void calls print nothing.
 */
package com.elravik.framework;

import android.app.Activity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host framework's part under Robolectric. It creates the plug-in with an
 * Activity and calls it, by name, once for each JSON array line of the file named by the system
 * property "calls": the function's name, then its arguments. Run it with -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Copied in before construction, because creation reads DCReportMode from the developer
		// info.
		if (System.getProperty("DCReportMode") != null) {
			Wrapper.getDeveloperInfo().put("DCReportMode", System.getProperty("DCReportMode"));
		}
		AnalyticsDataEye plugin = new AnalyticsDataEye(activity);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			JSONArray call = new JSONArray(line);
			String name = call.getString(0);
			// Names the plug-in rejects are printed and skipped, never invoked.
			if (!plugin.isFunctionSupported(name)) {
				System.out.println(name + " is not supported");
				continue;
			}
			for (Method method : AnalyticsDataEye.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				// Overloads are told apart only by arity: ["logEvent","open_shop"] takes the
				// one-argument logEvent and ["logEvent","open_shop",{"tab":"weapons"}] the
				// two-argument one; the first match wins, and a line with no match does nothing.
				if (method.getName().equals(name) && types.length == call.length() - 1) {
					Object[] args = new Object[types.length];
					for (int i = 0; i < args.length; i++) {
						args[i] = argument(call.get(i + 1), types[i]);
					}
					Object result = method.invoke(plugin, args);
					if (result != null) {
						System.out.println(name + " returned " + result);
					}
					break;
				}
			}
		}
	}

	private static Object argument(Object value, Class<?> type) throws Exception {
		// JSON numbers can arrive as Integer, Long or Double, so 30000 for
		// setSessionContinueMillis is narrowed with intValue; a value that is not a number throws
		// ClassCastException here.
		if (type == int.class) {
			return ((Number) value).intValue();
		}
		if (type == Hashtable.class) {
			JSONObject object = (JSONObject) value;
			Hashtable<String, String> map = new Hashtable<String, String>();
			// getString turns each value into a string, so {"n":3} becomes the entry n=3.
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, object.getString(key));
			}
			return map;
		}
		// Strings, booleans and JSONObjects pass through unchanged; invoke unboxes a Boolean for a
		// boolean parameter.
		return value;
	}
}
