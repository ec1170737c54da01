/*
 * Declares the calls the game makes on a login plug-in: activity lifecycle forwarding, developer
 * configuration, login and logout, and the session queries. login gives no result back; UserUCDs
 * reports it later through UserWrapper.onActionResult.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

import java.util.Hashtable;
import java.util.Map;

/**
 * A login plug-in of the plug-in framework, as the game calls it.
 */
public interface InterfaceUser {
	/**
	 * Callers here put UCCpID and UCGameID into cpInfo and pass null as the listener.
	 */
	public boolean onInit(Map<String, String> cpInfo, PluginWrapper.PluginWrapperListener listener);
	public void onDestroy();
	public void onStart();
	public void onStop();
	public void onPause();
	public void onResume();
	public void onAppBackground();
	public void onAppForeground();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void login();
	public void logout();
	public boolean isLogined();
	public String getSessionID();
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
