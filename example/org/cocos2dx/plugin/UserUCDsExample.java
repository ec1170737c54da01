/*
 * Drives UserUCDs through one whole session on a Robolectric activity and prints each outcome to
 * standard output instead of asserting it. After every plug-in call the main looper is drained
 * with idle(), so that work posted to it, as PluginWrapper.runOnMainThread does, has run before
 * anything is read. press() then answers whichever dialog the SDK showed. The session ID and login
 * flag are printed after login and again after logout, so one run shows how both change.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's part: starts the plug-in with the ids given as -DUCCpID and -DUCGameID, logs in,
 * logs out, opens the exit dialog and carries on playing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUCDsExample {
	@Test
	public void run() {
		// Echoes every android.util.Log line to the console among the printed lines, including
		// UserWrapper's login results and the SDK's float button lines.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserUCDs plugin = new UserUCDs(activity);
		plugin.setDebugMode(true);

		Map<String, String> cpInfo = new HashMap<String, String>();
		// A -D property that was not given puts null under its key.
		cpInfo.put("UCCpID", System.getProperty("UCCpID"));
		cpInfo.put("UCGameID", System.getProperty("UCGameID"));
		plugin.onInit(cpInfo, null);
		idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		plugin.login();
		idle();
		// The positive button logs the player in; if init failed no dialog shows and press() does
		// nothing.
		press(DialogInterface.BUTTON_POSITIVE); // 登录
		System.out.println("session: " + plugin.getSessionID() + ", logged in: " + plugin.isLogined());

		plugin.logout();
		idle();
		System.out.println("session: " + plugin.getSessionID() + ", logged in: " + plugin.isLogined()
				+ ", toast: " + ShadowToast.getTextOfLatestToast());

		plugin.ucSdkExit();
		idle();
		// The positive button would end the process, as UserUCDsTest shows with exit status 0, so
		// this run keeps playing instead.
		press(DialogInterface.BUTTON_NEGATIVE); // 继续游戏
		plugin.onDestroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the SDK's dialog, if it shows one. */
	private static void press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be an earlier one that was already answered and dismissed, such as
		// the login dialog, so it is only pressed while it is showing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("pressed: " + dialog.getButton(which).getText());
			dialog.getButton(which).performClick();
			// The click's callbacks may post further work, which has to run before the next step
			// reads any state.
			idle();
		}
	}
}
