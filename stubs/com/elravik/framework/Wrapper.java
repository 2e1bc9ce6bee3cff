// Stand-in for the plug-in framework's Wrapper class, which the host program supplies and no
// registry serves: it holds the developer info that the host fills in for its plug-ins.
package com.elravik.framework;

import java.util.Hashtable;

public class Wrapper {
	private static final Hashtable<String, String> developerInfo = new Hashtable<String, String>();

	public static Hashtable<String, String> getDeveloperInfo() {
		return developerInfo;
	}
}
