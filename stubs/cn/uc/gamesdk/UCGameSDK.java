// Stand-in for the UC game SDK, which no registry serves: only what UserUCDs calls.
// It keeps the SDK's state (initialised, session, float button) in memory and asks the player
// through AlertDialogs where the SDK would show its own screens.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final String LOG_TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private boolean initialised;
	private String sid;
	/** null while no float button exists, else whether it is visible. */
	private Boolean floatButtonVisible;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void requireListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		requireListener(listener);
		logoutListener = listener;
	}

	/** The stand-in's dialogs have no orientation or login face to set. */
	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
	}

	/** A new initialisation starts with no session open. */
	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		requireListener(listener);
		initialised = gameParamInfo.getCpId() > 0 && gameParamInfo.getGameId() > 0;
		sid = null;
		if (initialised) {
			listener.callback(0, "init succeeded");
		} else {
			listener.callback(-100, "init failed: invalid cpId or gameId");
		}
	}

	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		requireListener(listener);
		if (!initialised || sid != null) {
			listener.callback(-600, initialised ? "already logged in" : "not initialised");
			return;
		}
		new AlertDialog.Builder(activity).setCancelable(false)
				.setPositiveButton("登录", (dialog, which) -> {
					sid = UUID.randomUUID().toString();
					listener.callback(0, "login succeeded");
				})
				.setNegativeButton("取消", (dialog, which) -> listener.callback(-10, "login given up"))
				.show();
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		requireListener(logoutListener);
		if (!initialised) {
			logoutListener.callback(-10, "not initialised");
		} else if (sid == null) {
			logoutListener.callback(-11, "not logged in");
		} else {
			sid = null;
			logoutListener.callback(0, "logged out");
		}
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		requireListener(listener);
		new AlertDialog.Builder(activity).setCancelable(false)
				.setPositiveButton("退出", (dialog, which) -> listener.callback(-702, "exit"))
				.setNegativeButton("继续游戏", (dialog, which) -> listener.callback(-703, "continue"))
				.show();
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		requireListener(listener);
		if (!initialised) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonVisible = false;
		Log.d(LOG_TAG, "float button created, hidden");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		if (floatButtonVisible == null) {
			throw new UCCallbackListenerNullException();
		}
		floatButtonVisible = visible;
		Log.d(LOG_TAG, "float button shown at " + x + "," + y + ", visible " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonVisible = null;
		Log.d(LOG_TAG, "float button destroyed");
	}
}
