/*
 * Takes a plug-in's login result and logs it under the tag UserWrapper as "<class> result <code>:
 * <msg>", which is the line UserUCDsTest reads back.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class UserWrapper {
	private static final String LOG_TAG = "UserWrapper";

	/** Hands a plug-in's login result on to the game, which has no side in this repo: it is logged. */
	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		Log.i(LOG_TAG, obj.getClass().getSimpleName() + " result " + ret + ": " + msg);
	}
}
