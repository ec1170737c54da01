package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserUCDsTest {
	private UserUCDs plugin;

	@Before
	public void setUp() {
		plugin = new UserUCDs(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private void init(String cpId, String gameId) {
		Map<String, String> cpInfo = new HashMap<String, String>();
		cpInfo.put("UCCpID", cpId);
		cpInfo.put("UCGameID", gameId);
		plugin.onInit(cpInfo, null);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initToastsItsOutcome() {
		init("12", "34");
		assertEquals("启动成功", ShadowToast.getTextOfLatestToast());
		init("12", "0");
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
	}
}
