/*
 * Posts runnables to the main looper, so they run later and never inline, even when posted from
 * the main thread.
 */
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	/** Handed to a plug-in's onInit by the framework. */
	public interface PluginWrapperListener {
	}

	public static void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
