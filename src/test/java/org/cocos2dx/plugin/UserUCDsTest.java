/*
 * Checks UserUCDs against the SDK on a Robolectric activity by reading four outputs: toasts, login
 * results logged under UserWrapper, float button lines logged under UCGameSDK, and the session
 * getters. Every call into the plug-in is followed by draining the main looper, because its posted
 * work and the dialogs' click handlers only take effect then. Dialogs are answered by clicking
 * their buttons directly. Ending the process is caught with a SecurityManager that turns
 * System.exit into an exception.
 */
package org.cocos2dx.plugin;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserUCDsTest {
	/**
	 * The exact line the SDK logs when the plug-in shows the float button after a login; the
	 * coordinates and visibility are the values UserUCDs passes.
	 */
	private static final String SHOWN = "float button shown at 100.0,50.0, visible true";
	private static final String CREATED = "float button created, hidden";
	private static final String DESTROYED = "float button destroyed";

	private UserUCDs plugin;

	@Before
	public void setUp() {
		// Each test gets a fresh plug-in on a new activity.
		plugin = new UserUCDs(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/**
	 * The IDs are passed as strings, so values that are not numbers can also be tried.
	 */
	private void init(String cpId, String gameId) {
		Map<String, String> cpInfo = new HashMap<String, String>();
		cpInfo.put("UCCpID", cpId);
		cpInfo.put("UCGameID", gameId);
		plugin.onInit(cpInfo, null);
		idle();
	}

	private void login(int which) {
		plugin.login();
		idle();
		press(which);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike the example's press, this one assumes a dialog exists; if none was ever shown, the
	 * call throws and the test fails.
	 */
	private static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** The latest line logged under the tag. */
	private static String last(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void initToastsItsOutcome() {
		init("12", "34");
		assertEquals("启动成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CREATED, last("UCGameSDK"));
		// A game ID of 0 fails, because the SDK requires both IDs to be above zero.
		init("12", "0");
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		// Without this reset, the failure toast left by the second init would satisfy the next
		// assert even if the third init showed no toast.
		ShadowToast.reset();
		init("12", "x");
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginKeepsTheSessionAndShowsTheFloatButton() {
		init("12", "34");
		login(BUTTON_POSITIVE);
		assertEquals("UserUCDs result 0: 登陆成功", last("UserWrapper"));
		String sid = plugin.getSessionID();
		assertNotNull(sid);
		assertTrue(plugin.isLogined());
		assertEquals(SHOWN, last("UCGameSDK"));

		// A second login while a session is open shows no dialog, so nothing is pressed, yet it is
		// reported as a second success and the session ID stays the same.
		plugin.login();
		idle();
		assertEquals(2, ShadowLog.getLogsForTag("UserWrapper").size());
		assertEquals("UserUCDs result 0: 登陆成功", last("UserWrapper"));
		assertEquals(sid, plugin.getSessionID());
	}

	@Test
	public void loginFailsWhenGivenUpOrBeforeInit() {
		init("12", "34");
		// Cancelling the dialog, which the SDK answers with -10, is reported as result 2 and
		// leaves no session.
		login(BUTTON_NEGATIVE);
		assertEquals("UserUCDs result 2: 登陆失败", last("UserWrapper"));
		assertFalse(plugin.isLogined());

		// After a failed init the SDK refuses the login with -600 and shows no dialog, which is
		// reported as result 1.
		init("12", "0");
		plugin.login();
		idle();
		assertEquals("UserUCDs result 1: 登陆失败", last("UserWrapper"));
	}

	@Test
	public void logoutDropsTheSessionAndInitialisesAgain() {
		init("12", "34");
		login(BUTTON_POSITIVE);
		// Counted here so the check below can prove that logout shows exactly one toast, namely
		// the re-init's success toast.
		int toasts = ShadowToast.shownToastCount();
		plugin.logout();
		idle();
		assertNull(plugin.getSessionID());
		assertFalse(plugin.isLogined());
		List<ShadowLog.LogItem> sdkLogs = ShadowLog.getLogsForTag("UCGameSDK");
		// The order matters: logout first destroys the float button, then initialises again, which
		// creates a new hidden one.
		assertEquals(DESTROYED, sdkLogs.get(sdkLogs.size() - 2).msg);
		assertEquals(CREATED, last("UCGameSDK"));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("启动成功", ShadowToast.getTextOfLatestToast());

		// With no session open, the player is asked to log in again.
		AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
		plugin.logout();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Comparing with the earlier dialog proves that a new dialog was built, rather than the
		// answered login dialog being found again.
		assertTrue(dialog != previous && dialog.isShowing());
		assertEquals("登录", dialog.getButton(BUTTON_POSITIVE).getText());

		// A login refused with -600 after the logout is no success.
		init("12", "0");
		plugin.login();
		idle();
		assertEquals("UserUCDs result 1: 登陆失败", last("UserWrapper"));
	}

	@Test
	public void exitEndsTheProcessOnlyWhenConfirmed() {
		init("12", "34");
		login(BUTTON_POSITIVE);
		plugin.ucSdkExit();
		idle();
		// Choosing to keep playing leaves the float button shown and the player logged in.
		press(BUTTON_NEGATIVE);
		assertEquals(SHOWN, last("UCGameSDK"));
		assertTrue(plugin.isLogined());

		plugin.ucSdkExit();
		idle();
		// checkPermission allows everything, so the finally block can still remove this manager;
		// only checkExit throws, which turns System.exit into an exception the test can catch.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			press(BUTTON_POSITIVE);
			fail("the process did not end");
		} catch (SecurityException e) {
			// The plug-in ends the process with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Because the exit threw, this line still runs, and it shows that the float button was
		// destroyed before the exit call.
		assertEquals(DESTROYED, last("UCGameSDK"));
	}

	@Test
	public void onDestroyDestroysTheFloatButton() {
		init("12", "34");
		plugin.onDestroy();
		assertEquals(DESTROYED, last("UCGameSDK"));
	}

	@Test
	public void debugModeTurnsTheDebugLogOnAndOff() {
		plugin.setDebugMode(true);
		init("12", "34");
		// Counted after an init with debug on, which must log at least one line under UserUCDs.
		int lines = ShadowLog.getLogsForTag("UserUCDs").size();
		assertTrue(lines > 0);
		plugin.setDebugMode(false);
		// With debug off, a further init adds no line under the UserUCDs tag.
		init("12", "34");
		assertEquals(lines, ShadowLog.getLogsForTag("UserUCDs").size());
	}
}
