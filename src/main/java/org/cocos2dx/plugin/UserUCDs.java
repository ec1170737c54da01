/*
 * Connects the UC game SDK to the plugin's user interface for login, logout and exit. The
 * constructor stores the Activity and the instance in static fields, so it must run before any
 * other call. onInit and login post their SDK work to the main thread and return at once; results
 * arrive later through SDK callbacks, which show toasts or report to UserWrapper.onActionResult.
 * mSid holds the session id from a successful login and is cleared when a logout notification
 * reports code 0, so isLogined and getSessionID follow it.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import java.util.Hashtable;
import java.util.Map;

public class UserUCDs implements InterfaceUser {
	/**
	 * Static, so every instance shares the Activity that the last constructor stored; all SDK
	 * calls and toasts use it.
	 */
	private static Activity mContext = null;
	private static boolean bDebug = false;
	/**
	 * Passed to UserWrapper.onActionResult as the reporting plugin; it is always the most recently
	 * constructed instance.
	 */
	private static UserUCDs mUc = null; 
	/**
	 * Non-null from a login callback with code 0 until a logout notification with code 0 resets
	 * it.
	 */
	private String mSid = null;
	private static final String LOG_TAG = "UserUCDs";
	
	/**
	 * Logs whether or not debug mode is on, unlike LogD.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	public UserUCDs(Context context){
		// Throws ClassCastException if the given Context is not an Activity.
		mContext = (Activity) context;
		mUc = this;
	}
	
	@Override
	public boolean onInit(Map<String, String> cpInfo, PluginWrapper.PluginWrapperListener listener) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
		
    	// Final copies let the anonymous callbacks capture these values and pass them to onInit
    	// again when the SDK asks for re-initialization.
    	final Map<String, String> curCPInfo = cpInfo;
    	final PluginWrapper.PluginWrapperListener curListener = listener;
    	
    	Runnable runnable = new Runnable() {
			@Override
			public void run() {	
				 try {
						// Each onInit run registers this listener again, including the runs that
						// the listener itself starts for codes -10 and 0.
						UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
			                @Override
			                public void callback(int code, String msg) {
			                			// 游戏接收到用户退出通知
			                			LogD("游戏接收到用户退出通知：" + msg + code);
			                                // 重新初始化SDK
			                            if (code == -10) {
			                            	onInit(curCPInfo, curListener);
			                            }
			                                //游戏可以弹出登录UI界面，重新让用户登录
			                            if (code == -11) {
			                            	login();
			                            }
			                                //游戏需要销毁当前角色的一些信息
			                            if (code == 0) {
			                                    // Clearing the sid first makes isLogined return
			                                    // false before the SDK is re-initialized.
			                                    mSid = null;
			                                    ucSdkDestoryFloatButton();
			                                    onInit(curCPInfo,curListener);
			                            }
			                                    
			                            if (code == -2) {
			                                    // Code -2 leads to another SDK logout call; its
			                                    // outcome comes back through this same listener.
			                                    logout();
			                            }
		                }
					});
				} catch (UCCallbackListenerNullException e1) {
					e1.printStackTrace();
				}

				try {
					String cpId = curCPInfo.get("UCCpID");
                    String gameId = curCPInfo.get("UCGameID");
                    
					GameParamInfo gpi = new GameParamInfo();
					// A missing or non-numeric "UCCpID" or "UCGameID" makes parseInt throw; the
					// generic catch below shows the failure toast and initSDK is never called.
					gpi.setCpId(Integer.parseInt(cpId)); // 开发者ID【必传参数】
                    gpi.setGameId(Integer.parseInt(gameId));// 游戏ID【必传参数】
                    gpi.setServerId(0);//服务器ID【非必传】
					
					FeatureSwitch fs = new FeatureSwitch(true, false);
					
					gpi.setFeatureSwitch(fs); //设置特性开关

					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);// 设置SDK方向【非必传】
                    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET); //登录界面

					UCGameSDK.defaultSDK().initSDK(mContext, UCLogLevel.DEBUG, // 初始化SDK工程
																		// 【必要】
							false, // 初始化SDK环境
														// 【必要】
							gpi, // 设置游戏基本信息【必须传递】
							new UCCallbackListener<String>() {

								@Override
								public void callback(int code, String msg) {
									LogD("UCGameSDK初始化接口返回数据 msg:" + msg + ", code:"
											+ code);

									// Only code 0 creates the float button; any other code shows
									// the failure toast. Neither branch reports to the listener
									// passed to onInit.
									switch (code) {
									case 0:
										Toast.makeText(mContext,
												"启动成功",
												Toast.LENGTH_LONG).show();// 已成功初始化
																			// 【必要】

										try {
											// If creation throws, only the stack trace is printed,
											// and the start toast has already been shown.
											UCGameSDK
													.defaultSDK()
													.createFloatButton(
															mContext,
															new UCCallbackListener<String>() {

																@Override
																public void callback(
																		int statuscode,
																		String data) {
																	LogD("statusCode == " + statuscode
																			+ " data == " + data);
																}

															});// 创建float
																// button
																// 【必要】
										} catch (UCCallbackListenerNullException e) {
											e.printStackTrace();
										} catch (UCFloatButtonCreateException e) {
											e.printStackTrace();
										}

										break;
										
									default:
										Toast.makeText(mContext,
												"启动失败",
												Toast.LENGTH_LONG).show();// 初始化失败
										break;
									}
								}
								
							});

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace(); // 异常处理
				} catch (Exception e) {
					e.printStackTrace(); // 异常处理
					Toast.makeText(mContext, "启动失败", Toast.LENGTH_LONG).show();
				}

			}

		};
		// The SDK calls above need the UI thread, so the whole setup runs there, after onInit has
		// returned.
		PluginWrapper.runOnMainThread(runnable);
		
		// Returns false every time; the result of initialization shows only through the toasts in
		// the callback.
		return false;
	}
	
	@Override
	public void onDestroy() {
		// Only the float button is removed; the SDK session and mSid are left unchanged.
		ucSdkDestoryFloatButton();
	}
	
	@Override
	public void onStart() {

	}
	
	@Override
	public void onStop() {

	}
	
	@Override
	public void onPause() {
	}
	
	@Override
	public void onResume() {
	}
	
	@Override
	public void onAppBackground() {
		
	}
	
	@Override
	public void onAppForeground() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}

	@Override
	public void login() {
		
		LogD("UC login start.");
		
		// Posted to the main thread like onInit, so login returns before the SDK shows any login
		// UI.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				// 准备登录环境
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							LogD("UCGameSDK登陆接口返回数据:" + "code = " + code + ", msg = "
									+ msg);

							// Result codes sent to UserWrapper: 0 for success, 2 when the SDK
							// reports -10, 1 for -600 with no sid. Any other SDK code sends
							// nothing.
							if (code == 0) {
								// 登录成功，保存sid
								mSid = UCGameSDK.defaultSDK().getSid();

								// The sid is saved before success is reported, so a handler of
								// this result that calls getSessionID already sees it.
								UserWrapper.onActionResult(mUc, 0, "登陆成功");
								
								// 显示悬浮按钮
								ucSdkShowFloatButton();
							}

							if (code == -10) {
								// 放弃登陆
								UserWrapper.onActionResult(mUc, 2, "登陆失败");
							}

							// -600 counts as success while a sid is held; a logout that
							// reports 0 clears it.
							if (code == -600) {
								// 登录异常
								if (mSid != null) {
									UserWrapper.onActionResult(mUc, 0, "登陆成功");
									// 显示悬浮按钮
									ucSdkShowFloatButton();
								} else {
									UserWrapper.onActionResult(mUc, 1, "登陆失败");
								}
							}
						}
					};
					// UCGameSDK 登录接口
					UCGameSDK.defaultSDK()
							.login(mContext, loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		};
		PluginWrapper.runOnMainThread(runnable);
	}

	@Override
	public void logout() {
		try {
			// Runs on the caller's thread; mSid changes only later, when the logout notification
			// listener from onInit gets code 0.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public boolean isLogined() {
		return mSid != null;
	}

	@Override
	public String getSessionID() {
		return mSid;
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		// Both version getters return null.
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}
	
   /**
    * Asks the SDK to exit on the main thread; only callback code -702 removes the float button and
    * ends the process with System.exit(0), while other codes leave the app running.
    */
   public void ucSdkExit(){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().exitSDK(mContext, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// 用户确认退出时销毁悬浮按钮并结束进程
							if (-703 != code && -702 == code) {
				            	ucSdkDestoryFloatButton();
								System.exit(0); 
							}
				
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
           
			}
		};
		PluginWrapper.runOnMainThread(runnable);
    }
   
   
	private void ucSdkShowFloatButton(){
		try {
			// Called after a login callback with code 0, and after -600 while a sid is held; the
			// position and flag values are passed to the SDK as given.
			UCGameSDK.defaultSDK().showFloatButton(mContext, 100.0, 50.0, true);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	private void ucSdkDestoryFloatButton(){
		// Shared by onDestroy, logout notification code 0 and the exit path for code -702; it
		// declares no checked exception, so no catch is needed.
		UCGameSDK.defaultSDK().destoryFloatButton(mContext);
	}
}
