/*
 * Connects a Unity game to a channel account and payment layer, Facebook sharing, GCM push, local
 * notifications, web notices and optional platform helpers loaded by reflection. onCreate reads
 * manifest metadata into static fields and builds the static PlatformHandler on the current
 * activity's main looper. The static entry points then post their work to that handler, so it runs
 * on the UI thread whichever thread calls them. Channel calls only go ahead when channelAnySDK
 * differs from the sentinel. Login, logout, payment, account switch and order creation become
 * Message codes handed to PlatformHandler.handleMessage, while the other calls go straight to
 * SnailAnySDKUser. Results flow back through SnailAnySDKForUnity callbacks, and onCreate must run
 * before any method that posts to the handler.
 */
package com.tortetro.anysdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.snail.mobilesdk.core.MobileSDK;
import com.snail.mobilesdk.helper.DeviceInfo;
import com.snail.mobilesdk.push.local.TimerNotification;
import com.tortetro.anysdk.closevideo.CloseCGVideo;
import com.tortetro.anysdk.gameapplication.ApplicationAdapter;
import com.tortetro.joinutil.SnailAnySDKUser;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import snail.fb.share.SnailFBShare;

public class MainActivity extends AnySDKBaseActivity{
	/**
	 * Sentinel that switches channel calls off. Each gated method tests it with equals, so only
	 * this exact text blocks them; any other value, null included, lets the call through.
	 */
	private static final String NONE_CHANNEL_ANYSDK = "NONE_CHANNEL_ANYSDK";
	private static final String TAG = "AnySdk";
	/**
	 * Read in onCreate to decide on Facebook share init, and again inside the runnable of
	 * callectSubmitLogin. A change only affects the Facebook init if it is made before onCreate
	 * runs.
	 */
	public static boolean IS_ANYSDK = true;
	private SnailAnySDKForUnity snailAnySDKForUnity;
	/**
	 * Null until onCreate assigns it. Gated methods cannot reach it earlier, because channelAnySDK
	 * still holds the sentinel until the manifest is read. Ungated ones need onCreate to have run
	 * first: notifications, browser, notices, shares, the vk and twitter callbacks, and
	 * moveFileTo.
	 */
	public static PlatformHandler handler = null;
	private static String channelUniqueName = "";
	private static String channelAddressId = "";
	private static String channelAnySDK = NONE_CHANNEL_ANYSDK;
	/**
	 * Default that holds only until onCreate overwrites it with the manifest's media_id integer
	 * rendered as text.
	 */
	private static String media_id = "267";
	private static String overSeaChannelID = null;
	/**
	 * A non-null value starts GCM in onCreate and makes getPhoneDeviceID report the GCM
	 * registration id instead of the device id.
	 */
	private static String sendId = null;
	private static final String version = "v2.0";

    /**
     * One manager per activity instance, created along with the object. The same instance goes to
     * initFB and facebookInviteFriend and receives onActivityResult, which is how dialog results
     * reach the callbacks registered with it.
     */
    private CallbackManager callManager = CallbackManager.Factory.create();
	/**
	 * Holds the dialog opened by the most recent showNotice so dismissNotice can close it. It is
	 * only written inside runnables posted to handler, so every access happens on one thread.
	 */
	private static Dialog webDialog = null;

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTheme( android.R.style.Theme_Light_NoTitleBar_Fullscreen );

        // The setting defaults to true, so the window goes fullscreen unless Unity's settings
        // explicitly store false for hide_status_bar.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		Log.d(TAG,"======================================   before onCreate  =========================================");

		try {		 
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if(UnityPlayer.currentActivity == null)
				Log.d(TAG, "currentActivity is null");
			else if((UnityPlayer.currentActivity.getMainLooper() == null))
				Log.d(TAG, "currentActivity MainLooper is null");

			// Binding to the main looper makes every later handler.post run on that activity's UI
			// thread, regardless of which thread invoked the static method.
			handler = new PlatformHandler(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getMainLooper());
		} catch (Exception e) {	
			Log.e(TAG, "onCreate error ", e);
			handler = new PlatformHandler(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getMainLooper());
		}
		
		snailAnySDKForUnity = SnailAnySDKForUnity.getInstance();
		
		if(IS_ANYSDK) {
			Log.v("appstore","SnailFBShare/initFB|Start");

			// The share callbacks registered here only log. Results from share dialogs arrive
			// through callManager, which onActivityResult feeds.
			SnailFBShare.initFB(UnityPlayer.currentActivity,callManager, new FacebookCallback<Sharer.Result>() {

				@Override
				public void onSuccess(Sharer.Result result) {
					Log.d("TAG", " onSuccess " + result);
				}

				@Override
				public void onError(FacebookException error) {
					Log.d("TAG", " onError " + error);
				}

				@Override
				public void onCancel() {
					Log.d("TAG", " onCancel ");
					
				}
			});
			
			Log.v("appstore","SnailFBShare/initFB|End");
		}
		
		try {
		    Context context  = getApplicationContext();
		    ApplicationInfo ai  = context.
		       getPackageManager().
		       getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
		     
		    // Missing keys make getString return null. If metaData itself is null, the exception
		    // is caught below; fields assigned before the failing line keep their new values, and
		    // the rest keep their defaults.
		    channelUniqueName = ai.metaData.getString("SNAIL_CHANNEL_NAME");
			channelAddressId  = ai.metaData.getString("SNAIL_ADDRESS_ID");
			channelAnySDK     = ai.metaData.getString("CHANNEL_ANYSDK");
			// Bundle.getInt returns 0 when the key is absent or holds a non-integer, so media_id
			// then becomes "0". A manifest integer of 305 becomes "305".
			media_id = String.valueOf(ai.metaData.getInt("media_id"));
			sendId = ai.metaData.getString("OVERSEA_GOOGLE_GCM_SENDID");
			// get(...) accepts a value of any type, for example a number written in the manifest.
			// If the key is absent, the id stays null and the channel init still runs.
			Object channelId = ai.metaData.get("SNAIL_CHANNEL_ID");
			overSeaChannelID = channelId != null ? channelId.toString() : null;
			// Because of the equals test, a missing CHANNEL_ANYSDK key (null) also passes here and
			// triggers channel init.
			if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK))
			{
				SnailAnySDKUser.getInstance().callInitFunction(UnityPlayer.currentActivity,snailAnySDKForUnity,"");

			}
		} catch (Exception e) {
			Log.e(TAG, "onCreate error ", e);
		}
		// sendId is read inside the try above. If an exception stopped that block earlier, it
		// stays null and GCM is not started.
		if(sendId!=null) {
			startGoogleGCMService(sendId);
		}
		
        Log.d(TAG,"======================================   end onCreate  =========================================");
	}

	private void startGoogleGCMService(String senderId) {
		GoogleGCM.getInstance().startGCM(UnityPlayer.currentActivity, senderId, MainActivity.class);
	}

	/**
	 * Called by getPhoneDeviceID when sendId is set. The result comes from GoogleGCM using the
	 * current Unity activity.
	 */
	public static String getGoogleRegistrationId() {
		return GoogleGCM.getInstance().getRegistrationId(UnityPlayer.currentActivity);
	}
	
	public static String getOverSeaChannelId() {
		return overSeaChannelID;
	}

	public static void initGameObject(String messageName) {
		SnailAnySDKForUnity.initGameMessageObject(messageName);
	}

	public static String getChannelUniqueName() {
		Log.v(TAG, "getChannelUniqueName:"+channelUniqueName);
		return channelUniqueName;
	}

	public static String getChannelAdressId() {
		Log.v(TAG, "getChannelAdressId:"+channelAddressId);
		return channelAddressId;
	}

	public static String getChannelAnySDK() {
		Log.v(TAG, "getChannelAnySDK:"+channelAnySDK);
		return channelAnySDK;
	}

	public static String getMediaID() {
		return media_id;
	}

	/**
	 * Any exception from the channel call is swallowed without a log.
	 */
	public static void setDebugModel(final boolean debugModel) {
        Log.d(TAG,"======================================   before setDebugModel  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			// The posted runnable runs later on the UI thread. The log line after this post runs
			// immediately on the caller's thread, so it does not mean the channel call has
			// finished.
			handler.post(new Runnable() {				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callSetDebugMode(debugModel);
						} catch (Exception e) {}
				}
			});

			Log.d(TAG,"======================================   before setDebugModel  =========================================");
		}
	}

	public static void login() {
		Log.d(TAG,"======================================   before login  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			handler.post(new Runnable() {				
				@Override
				public void run() {
					try {
						Message msg = Message.obtain();  
						msg.what = 1;
						// handleMessage is called directly inside the posted runnable, so
						// PlatformHandler processes code 1 at once on the UI thread instead of
						// queuing a second time. logout uses code 2, doPay 4, switchAccount 8 and
						// createOrder 16.
						handler.handleMessage(msg);
					} catch (Exception e) {
						Log.e(TAG, "login error ", e);
					}
				}
			});

			Log.d(TAG,"======================================   after login  =========================================");
		}
	}

	public static void logout() {
		Log.d(TAG,"======================================   before logout  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			handler.post(new Runnable() {				
				@Override
				public void run() {
					try {
						Message msg = Message.obtain();  
						msg.what = 2;
						handler.handleMessage(msg);
					} catch (Exception e) {
						Log.e(TAG, "logout error ", e);
					}
				}
			});

			Log.d(TAG,"======================================   after logout  =========================================");
		}
	}

	/**
	 * Every argument goes into the Bundle under a key spelled like its parameter name, and
	 * PlatformHandler receives it as message code 4. Any reader of this Bundle must use exactly
	 * these keys and types: amount as int, price as float, the rest as strings.
	 */
	public static void doPay(final String serial, final String productId,
			final int amount, final float price, final String productName,
			final String desc, final String userId,
			final String fontURL, final String backURL,
			final String token, final String channelOrder,
			final String signature, final String extra) {
		Log.d(TAG,"======================================   before pay  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			handler.post(new Runnable() {				
				@Override
				public void run() {
					try {
						Message msg = Message.obtain();  
						msg.what = 4;
						Bundle b = new Bundle();
						b.putString("serial", serial);
						b.putString("productId", productId);
						b.putInt("amount", amount);
						b.putFloat("price", price);
						b.putString("productName", productName);
						b.putString("desc", desc);
						b.putString("userId", userId);
						b.putString("fontURL", fontURL);
						b.putString("backURL", backURL);
						b.putString("token", token);
						b.putString("channelOrder", channelOrder);
						b.putString("signature", signature);
						b.putString("extra", extra);
						msg.setData(b);
						handler.handleMessage(msg);
					} catch (Exception e) {
						Log.e(TAG, "pay error ", e);
					}
				}
			});

			Log.d(TAG,"======================================   after pay  =========================================");
		}
	}

	public static void callExitGame() {
		Log.d(TAG,"======================================   before callExitGame  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			handler.post(new Runnable() {				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callExitGameFunction(UnityPlayer.currentActivity);
						} catch (Exception e) {Log.e(TAG, "callExitGame error ", e);}
				}
			});

			Log.d(TAG,"======================================   after callExitGame  =========================================");
		}
	}

	/**
	 * Sent as code 16. strServerID is stored under "serverID", and price and currency travel as
	 * strings, unparsed.
	 */
	public static void createOrder(final String strServerID,final String snailAccountID,final String productId,
									final String productPrice,final String productName,
									final String productCurrency,final String extra){
		Log.d(TAG,"======================================   before createOrder  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try{
						Message msg = Message.obtain();
						msg.what = 16;
						Bundle bundle = new Bundle();
						bundle.putString("serverID", strServerID);
						bundle.putString("snailAccountID", snailAccountID);
						bundle.putString("productId", productId);
						bundle.putString("productPrice", productPrice);
						bundle.putString("productName", productName);
						bundle.putString("productCurrency", productCurrency);
						bundle.putString("extra", extra);
						msg.setData(bundle);
						handler.handleMessage(msg);
					}catch(Exception e){
						Log.e(TAG,"createOrder error ",e);
					}
				}
			});
			
			Log.d(TAG,"======================================   after createOrder  =========================================");
		}
	}
	
	/**
	 * Unlike its neighbours, this runs synchronously on the caller's thread and is not posted. It
	 * returns false whenever the channel is the sentinel.
	 */
	public static boolean hasSwitchAccount(){
		Log.d(TAG,"======================================   before hasSwitchAccount  =========================================");
		boolean hasSwitch = false;
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {
			hasSwitch = SnailAnySDKUser.getInstance().callChannelhasSwitchAccountFunction(UnityPlayer.currentActivity);
			Log.d(TAG,"======================================   after hasSwitchAccount  =========================================");
		}
		return hasSwitch;
	}

	public static void switchAccount() {
		Log.d(TAG,"======================================   before switchAccount  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)) {

			    handler.post(new Runnable() {             
			       @Override
			       public void run() {
			           try {
			        	   Message msg = Message.obtain();  
			        	   msg.what = 8;
			        	   handler.handleMessage(msg);
			           } catch (Exception e) {
			        	   Log.e(TAG, "switchAccount error ", e);
			           }
			       }
			    });
			    Log.d(TAG,"======================================   after switchAccount  =========================================");
			  }
	}

	/**
	 * Gated twice: by the channel sentinel when called, and by IS_ANYSDK when the runnable runs.
	 * Its log lines and exception tag are spelled differently from the method name.
	 */
	public static void callectSubmitLogin(final int roleLevel, final String roleName,
			final String roleID, final int vipLevel, final String serverID, final String serverName,
			final String accountID, final String extra) {
		Log.d(TAG,"======================================   before collectSubmitLogin  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						if(IS_ANYSDK) 
							SnailAnySDKUser.getInstance().callSubmitLoginInfoFunction(UnityPlayer.currentActivity
								,roleLevel,roleName,roleID,vipLevel,serverID,
								serverName,accountID,extra);
					} catch (Exception e) {
						Log.e("TAG","collectSubmitLogin Exception "+e.getMessage());
					}
							
				}
			});
			Log.d(TAG,"======================================   after collectSubmitLogin  =========================================");
		}
	}

	/**
	 * Case-insensitive substring test on the device model; for example "OBOX-X1" lowercases to
	 * "obox-x1" and returns true. An empty or null model returns false.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isObox(){
		String model=android.os.Build.MODEL;
		boolean check = false;
        if(!TextUtils.isEmpty(model))
        	check = model.toLowerCase().contains("obox");
		return check;
	}

	/**
	 * True when the lowercased model contains any of three substrings; for example "W3D Pro"
	 * becomes "w3d pro" and matches "w3d". An empty or null model returns false.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isMuchPhone(){
		String model=android.os.Build.MODEL;
		boolean check = false;
	    if(!TextUtils.isEmpty(model)){
	    	model=model.toLowerCase();
	    	if (model.contains("much") || model.contains("w3d") || model.contains("w2m"))
	    		check = true;
	    }

		return check;
	}

	/**
	 * The role and event methods from here down do not go through Message codes. Their runnables
	 * call SnailAnySDKUser directly, passing UnityPlayer.currentActivity as read when the runnable
	 * runs.
	 */
	public static void callCreateRoleFunction(final String roleName,
										final String roleID,
										final String serverID,
										final String serverName,
										final String extra){
		Log.d(TAG,"======================================   before callCreateRoleFunction  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						SnailAnySDKUser.getInstance().callCreateRoleFunction(UnityPlayer.currentActivity,
													roleName,roleID,serverID,serverName,extra);
					} catch (Exception e) {
						Log.e(TAG, "callCreateRoleFunction Exception "+e.getMessage());
					}
							
				}
			});
			Log.d(TAG,"======================================   after callCreateRoleFunction  =========================================");
		}
	}
	
	public static void callRoleLevelUpFunction(final int roleLevel,
											final String roleName,
											final String roleID,
											final String serverID,
											final String serverName,
											final String extra){
		Log.d(TAG,"======================================   before callRoleLevelUpFunction  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						SnailAnySDKUser.getInstance().callRoleLevelUpFunction(
															UnityPlayer.currentActivity,roleLevel,
															roleName,roleID,serverID,
															serverName,extra);
					} catch (Exception e) {
						Log.e(TAG, "callRoleLevelUpFunction Exception "+e.getMessage());
					}
							
				}
			});
			Log.d(TAG,"======================================   after callRoleLevelUpFunction  =========================================");
		}
	}
	
	public static void callVipLevelUpFunction(final int vipLevel,
											final String roleName,
											final String roleId,
											final String serverId,
											final String serverName,
											final String extra){
		Log.d(TAG,"======================================   before callVipLevelUpFunction  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						SnailAnySDKUser.getInstance().callVipLevelUpFunction(
													UnityPlayer.currentActivity,vipLevel,
													roleName,roleId,serverId,serverName,
													extra);
					} catch (Exception e) {
						Log.e(TAG, "callVipLevelUpFunction Exception "+e.getMessage());
					}
							
				}
			});
			Log.d(TAG,"======================================   after callVipLevelUpFunction  =========================================");
		}
	}
	
	/**
	 * trackEvent, value and numValue are forwarded unchanged.
	 */
	public static void callActionAdsEventFunction(final String trackEvent,final String value,final int numValue){
		Log.d(TAG,"======================================   before callActionAdsEventFunction  =========================================");
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {

							SnailAnySDKUser.getInstance().callActionAdsEventFunction(UnityPlayer.currentActivity,
							                                                              trackEvent,value,numValue);
				}
				
			});
			Log.d(TAG,"======================================   after callActionAdsEventFunction  =========================================");
		}
	}
	public static void enterUserCenterFunction(){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
							try {
								SnailAnySDKUser.getInstance().callEnterUserCenterFunction(UnityPlayer.currentActivity);
							} catch (Exception e) {Log.e(TAG, "callEnterUserCenterFunction error ", e);}
						
				}	
			});
		}
	}
	/**
	 * This method, roleCostFunction, roleRankFunction, friendNumFunction and launchFailFunction
	 * discard channel exceptions without logging. The user-center and launch-success calls log
	 * them.
	 */
	public static void roleSubmitTaskFunction(final int taskID, final String taskName, final String serverID, 
			 final String serverName){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callRoleSubmitTaskFunction(UnityPlayer.currentActivity, 
									 taskID,  taskName,  serverID,  serverName);
						} catch (Exception e) {}
						
				}	
			});
		}
	}
	
	public static void roleCostFunction(final int cost, final String serverID, final String serverName){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callRoleCostFunction(UnityPlayer.currentActivity,  cost,  serverID,  serverName);
						} catch (Exception e) {}						
				}	
			});
		}
	}
	
	public static void roleRankFunction(final int rank, final String serverID, final String serverName){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callRoleRankFunction(UnityPlayer.currentActivity, rank,  serverID,  serverName);
						} catch (Exception e) {}
						
				}	
			});
		}
	}
	
	public static void friendNumFunction(final int friends, final String serverID, final String serverName){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callFriendNumFunction(UnityPlayer.currentActivity,  friends,  serverID,  serverName);
						} catch (Exception e) {}
						
				}	
			});
		}
	}
	
	/**
	 * Reports the same success call that the deprecated platformLoginBack makes for loginState 1,
	 * but posted and gated by channel.
	 */
	public static void launchSuccessFunction(final String accountIdThird){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callLaunchSuccessFunction(UnityPlayer.currentActivity, accountIdThird);
						} catch (Exception e) {Log.e(TAG, "callLaunchSuccessFunction error ", e);}
						
				}	
			});
		}
	}
	
	public static void launchFailFunction(){
		if(!NONE_CHANNEL_ANYSDK.equals(channelAnySDK)){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
						try {
							SnailAnySDKUser.getInstance().callLaunchFailFunction(UnityPlayer.currentActivity);
						} catch (Exception e) {}
						
				}	
			});
		}
	}

	/**
	 * Not gated by channel, so it works even when the sentinel is set. If MobileSDK has no context
	 * when the runnable runs, nothing is scheduled and only a log line shows it.
	 */
	public static void sendNotification(final String title, final String message, final int week,
										final int type,final int hour,final int minute) {
		Log.d(TAG,"======================================   before sendNotification  =========================================");

		handler.post(new Runnable() {
			@Override
			public void run() {
				if(MobileSDK.getContext()==null) {
					Log.d(TAG,"======================================   MobileSDK.getContext() is null  =========================================");
					return ;
				} else {
					// Each case sets title and message first, then schedules. Type 1 uses
					// hour:minute, 2 uses only minute as a delay, 3 repeats daily at hour:minute,
					// and 4 repeats weekly using week, hour and minute. For example type 2 with
					// minute 30 calls notifyAfterMinutes(30) and ignores hour and week. Any other
					// type schedules nothing.
					switch (type) {
						case 1:
							Log.d(TAG,"======================================   before notifyAt  =========================================");
							TimerNotification.getInstance().setNotification(title, message);
							TimerNotification.getInstance().notifyAt(hour,minute);
							Log.d(TAG,"======================================   after notifyAt  =========================================");
							break;
						case 2:
							Log.d(TAG,"======================================   before notifyAfterMinutes  =========================================");
							TimerNotification.getInstance().setNotification(title, message);
							TimerNotification.getInstance().notifyAfterMinutes(minute);
							Log.d(TAG,"======================================   after notifyAfterMinutes  =========================================");
							break;
						case 3:
							Log.d(TAG,"======================================   before notifyEverydayAt  =========================================");
							TimerNotification.getInstance().setNotification(title, message);
							TimerNotification.getInstance().notifyEverydayAt(hour, minute);
							Log.d(TAG,"======================================   after notifyEverydayAt  =========================================");
							break;
						case 4:
							Log.d(TAG,"======================================   before notifyWeeklyAt  =========================================");
							TimerNotification.getInstance().setNotification(title, message);
							TimerNotification.getInstance().notifyWeeklyAt(week,hour,minute);
							Log.d(TAG,"======================================   after notifyWeeklyAt  =========================================");
							break;
					}
				}
			}
		});
		
		Log.d(TAG,"======================================   after sendNotification  =========================================");
	}

	/**
	 * Posted to the same handler as sendNotification. Since the handler runs posts in order, it
	 * executes after any sendNotification issued earlier.
	 */
	public static void cancelAllNotifications() {
		Log.d(TAG,"======================================   before cancelAllNotifications  =========================================");

		handler.post(new Runnable() {
			@Override
			public void run() {
				TimerNotification.getInstance().cancelAllNotifications();
			}
		});
		
		Log.d(TAG,"======================================   after cancelAllNotifications  =========================================");
	}
	
	/**
	 * Runs synchronously on the caller's thread, not posted, and passes every value to
	 * CloseCGVideo unchanged.
	 */
	public static void setCloseCGVideo(long timeShortInternal, long timeInterval, int textSize, String toastText,
										int duration, String closeCGVideo){
		Log.d(TAG,"======================================   before setCloseCGVideo  =========================================");
		CloseCGVideo.setCloseCGVideo(timeShortInternal, timeInterval, textSize, toastText, duration, closeCGVideo);
		Log.d(TAG,"======================================   after setCloseCGVideo  =========================================");
	}
	
	public static void setToastLocation(int location,int offsetX,int offsetY){
		Log.d(TAG,"======================================   before setToastLocation  =========================================");
		CloseCGVideo.setToastLocation(location,offsetX,offsetY);
		Log.d(TAG,"======================================   after setToastLocation  =========================================");
	}

	/**
	 * setCGStart passes true and setCGEnd passes false, each to its own CloseCGVideo method;
	 * neither is gated or posted.
	 */
	public static void setCGStart() {
		Log.d(TAG,"======================================   before setCGStart  =========================================");
		CloseCGVideo.setCGStart(true);
		Log.d(TAG,"======================================   after setCGStart  =========================================");
	}

	public static void setCGEnd(){
		CloseCGVideo.setCGEnd(false);
	}
	
	public static String getSDKVersion() {
		return version;
	}

	/**
	 * The id is not returned. It is delivered later through SnailAnySDKForUnity.onGetGcmID, and
	 * only when it is non-null.
	 */
	public static void getGcmID()
	{
		Log.d(TAG,"======================================   before getGcmID  =========================================");
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					String gcmId = getPhoneDeviceID();
					if (gcmId != null)
					{
						Log.v(TAG,"gcmId:"+gcmId);
						SnailAnySDKForUnity.getInstance().onGetGcmID(gcmId);
					}
				} catch (Exception e) {
					Log.e(TAG, "getDeviceID Exception " + e.getMessage());
				}
				
			}
		});
		
		Log.d(TAG,"======================================   after getGcmID  =========================================");

	}
	/**
	 * Starts from the DeviceInfo id. When a GCM sender id was configured, that id is replaced by
	 * the registration id, whatever the registration id holds.
	 */
	private static String getPhoneDeviceID() {
        String id = DeviceInfo.getDeviceID();
        if(sendId!=null) {
        	id = getGoogleRegistrationId();
        }
        Log.v("test:",id);
        return id;
    }
	
	/**
	 * Not gated. If no installed app handles the VIEW intent for the parsed URL, the exception is
	 * caught and only logged.
	 */
	public static void openBrowser(final String url) {
		Log.d(TAG,"======================================   before openBrowser  =========================================");

		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					UnityPlayer.currentActivity.startActivity(intent);

				} catch (Exception e) {
					Log.e(TAG, "openBrowser Exception " + e.getMessage());
				}
			};
		});
		
		Log.d(TAG,"======================================   after openBrowser  =========================================");

	}
	
	/**
	 * Not gated and centered by Gravity.CENTER. Each call stores the new dialog in webDialog, so
	 * only the latest one can be closed by dismissNotice.
	 */
	public static void showNotice(final String url, final int offsetX, final int offsetY,
								  final float widthPercent, final float heightPercent)
	{
		Log.v("appstore","showNotice");
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","showNotice|showWebPage");
				// The offsets and percentages are passed through unchanged.
				webDialog = WebManager.showWebPage(UnityPlayer.currentActivity, url, Gravity.CENTER, offsetX, offsetY, widthPercent, heightPercent);
			};
		});
		
	}

	/**
	 * Posted to the same handler as showNotice, so a show followed by a dismiss runs in that
	 * order. The null check and reset make repeated dismisses harmless.
	 */
	public static void dismissNotice()
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(webDialog != null) {
					webDialog.dismiss();
					webDialog = null;
				}
			};
		});

	}

	/**
	 * Both share methods are ungated and only queue the SnailFBShare call on the UI thread.
	 * Outcomes go to the logging callbacks registered in onCreate.
	 */
	public static void shareFBLocalImage(final String imagePath)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				SnailFBShare.shareLocalImage(imagePath);
			};
		});

	}
	
	public static void shareFBText(final String title,final String content,final String imageUrl,final String contentUrl)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				SnailFBShare.shareText(title,content,imageUrl,contentUrl);
			};
		});

	}
	
	/**
	 * An instance method, unlike the other entry points, because it needs this activity's
	 * callManager.
	 */
	public void facebookInviteFriend(final String appLinkUrl, final String previewImageUrl)
	{
		Log.v("appstore","facebookInviteFriend|appLinkUrl:"+appLinkUrl+"|previewImageUrl:"+previewImageUrl);
		
		handler.post(new Runnable() {
			@Override
			public void run() {

				Log.v("appstore","SnailFBShare/facebookInvlte|appLinkUrl:"+appLinkUrl+"|previewImageUrl:"+previewImageUrl+"||Start!"+Thread.currentThread().getName());
				// The invite outcome goes to Unity as a string code: "1" on success, "0" on
				// cancel, "-1" on error.
				SnailFBShare.facebookInvlte(UnityPlayer.currentActivity, appLinkUrl,previewImageUrl,callManager, new FacebookCallback<AppInviteDialog.Result>() {
		            @Override
		            public void onSuccess(AppInviteDialog.Result result) {
		            	Log.v("appstore","facebookInviteFriend|onSuccess");
		            	SnailAnySDKForUnity.getInstance().onfacebookInviteFriend("1");
		            }

		            @Override
		            public void onCancel() {
		            	Log.v("appstore","facebookInviteFriend|onCancel");
		            	SnailAnySDKForUnity.getInstance().onfacebookInviteFriend("0");
		            }

		            @Override
		            public void onError(FacebookException e) {
		            	Log.v("appstore","facebookInviteFriend|onError");
		            	SnailAnySDKForUnity.getInstance().onfacebookInviteFriend("-1");
		            }
		        });
				Log.v("appstore","SnailFBShare/facebookInvlte|appLinkUrl:"+appLinkUrl+"|previewImageUrl:"+previewImageUrl+"||End!");

			};
		});
	}
	
	public static void unLockGoogleAward(final String achievementId)
	{
		Log.v("appstore","unLockGoogleAward|achievementId:"+achievementId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","unLockGoogleAward|callUnlockFunction");
				SnailAnySDKUser.getInstance().callGoogleReportAchievementFunction(UnityPlayer.currentActivity, achievementId);

			};
		});

	}

	public static void onShowAchievements()
	{
		Log.v("appstore","unLockGoogleAward|onShowAchievements");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","unLockGoogleAward|callOnShowAchievementsFunction");
				try {
						SnailAnySDKUser.getInstance().callGoogleShowAchievementFunction(UnityPlayer.currentActivity);
				} catch (Exception e) {
					Log.v(TAG, "======================== onShowAchievements error ==================================");
					e.printStackTrace();
				}

			};
		});

	}

	/**
	 * Runs synchronously, ungated and unposted. Only loginState 1 counts as success; 0, 2 or any
	 * other value reports a failure.
	 */
	@Deprecated
	public static void platformLoginBack(int loginState,String accountIdThird) {
		if(loginState == 1) {
			SnailAnySDKUser.getInstance().callLaunchSuccessFunction(UnityPlayer.currentActivity, accountIdThird);
		} else {
			SnailAnySDKUser.getInstance().callLaunchFailFunction(UnityPlayer.currentActivity);
		}
	}
	
	public String getSystemLanguage()
	{
		return ApplicationAdapter.getSystemLanguage();
	}
	
	public void reStartMainGame()
	{
		Intent intent = new Intent();
		// Targets this activity by explicit class name, so the alarm relaunches this screen.
		intent.setClassName(getPackageName(), "com.tortetro.anysdk.MainActivity");

		// FLAG_CANCEL_CURRENT cancels any matching pending intent first, so the alarm always
		// carries this freshly built one.
		PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(),
		    -1, intent,
		    PendingIntent.FLAG_CANCEL_CURRENT);
		//Following code will restart your application after 100 ms
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm is held by the system AlarmManager, so it outlives the process kill below. RTC
		// fires on wall-clock time without waking a sleeping device.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
		    restartIntent);
		finish();
		// Kills this process right after finish, so nothing after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Loading the class by name lets the build ship without it. A missing class or method, or an
	 * exception thrown inside it, is caught and logged. It runs on the caller's thread and creates
	 * a fresh instance each call, which needs an accessible no-argument constructor; the
	 * applyVkFriends, friends-list and download methods below follow the same pattern.
	 */
	public static void vkShare(String title, String content, String imgURL, String contentLink){
		Log.v(TAG, "======================== vkShare start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.VKShareManager");
		    Method method =cl.getMethod("onVKShare", Activity.class, String.class,String.class,String.class,String.class);
		    method.invoke(cl.newInstance(),UnityPlayer.currentActivity,title,content,imgURL,contentLink); 
		} catch (Exception e) {
			Log.v(TAG, "======================== vkShare error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== vkShare end ==================================");
	}
	
	public static void applyVkFriends(final String desc, String uid ){
		Log.v(TAG, "======================== applyVkFriends start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.PlatformManager");
		    Method method =cl.getMethod("applyVkFriends", Activity.class, String.class,String.class);
		    method.invoke(cl.newInstance(),UnityPlayer.currentActivity,desc,uid); 
		} catch (Exception e) {
			Log.v(TAG, "======================== applyVkFriends error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== applyVkFriends end ==================================");
	}
	
	public static void requestVkInstallFriendsList(){
		Log.v(TAG, "======================== requestVkInstallFriendsList start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.PlatformManager");
		    Method method =cl.getMethod("requestVkInstallFriendsList", Activity.class);
		    method.invoke(cl.newInstance(),UnityPlayer.currentActivity); 
		} catch (Exception e) {
			Log.v(TAG, "======================== requestVkInstallFriendsList error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== requestVkInstallFriendsList end ==================================");
	}
	
	public static void requestVkFriendsList(){
		Log.v(TAG, "======================== requestVkFriendsList start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.PlatformManager");
		    Method method =cl.getMethod("requestVkFriendsList", Activity.class);
		    method.invoke(cl.newInstance(),UnityPlayer.currentActivity); 
		} catch (Exception e) {
			Log.v(TAG, "======================== requestVkFriendsList error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== requestVkFriendsList end ==================================");
	}
	
	public static void downLoadImgFile(String imageName,String imageUrl){
		Log.v(TAG, "======================== downLoadImgFile start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.PlatformManager");
		    Method method =cl.getMethod("downLoadImgFile", Activity.class, String.class,String.class);
		    method.invoke(cl.newInstance(),UnityPlayer.currentActivity,imageName,imageUrl); 
		} catch (Exception e) {
			Log.v(TAG, "======================== downLoadImgFile error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== downLoadImgFile end ==================================");
	}

	/**
	 * The vk and twitter result callbacks post to the handler before forwarding to
	 * SnailAnySDKForUnity. Unity therefore always receives them from the UI thread, whatever
	 * thread reported the result.
	 */
	public static void vkShareResultCallBack(final String result)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","vkShareResultCallBack");
				SnailAnySDKForUnity.getInstance().onVkShare(result);

			};
		});
		
	}
	
	public static void vkApplyFriendsCallBack(final String code,final String response){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","vkApplyFriendsCallBack===========");
				SnailAnySDKForUnity.getInstance().onVkApplyFriends(code,response);
			};
		});
	}
	
	public static void vkRequsetFriendsListCallBack(final String response){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","vkRequsetFriendsListCallBack===========");
				SnailAnySDKForUnity.getInstance().onVkRequsetFriendsList(response);
			};
		});
	}
	
	public static void vkOnRequsetInstallFriendsListCallBack(final String response){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","vkOnRequsetInstallFriendsListCallBack===========");
				SnailAnySDKForUnity.getInstance().onVkOnRequsetInstallFriendsList(response);
			};
		});
	}
	
	public static void vkOnRequsetDownLoadFileCallBack(final String code,final String filename,final String fileurl){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","vkOnRequsetDownLoadFileCallBack===========");
				SnailAnySDKForUnity.getInstance().onVkOnRequsetDownLoadFile(code,filename,fileurl);
			};
		});
	}
	
	public static void twitterShare(String content, String imgURL, String contentLink){
		Log.v(TAG, "======================== twitterShare start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.TwitterShareUtil");
		    Method method =cl.getMethod("onTwitterShare", String.class,String.class,String.class);
		    // A null receiver works only if onTwitterShare is static; if not, the failure is
		    // caught and logged like any other.
		    method.invoke(null,content,imgURL,contentLink); 
		} catch (Exception e) {
			Log.v(TAG, "======================== twitterShare error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== twitterShare end ==================================");
	}
	
	public static void twitterShareResultCallBack(final String result)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore","twitterShareResultCallBack");
				SnailAnySDKForUnity.getInstance().onTwitterShare(result);

			};
		});
		
	}
	
	public static void setBillingLanguage(int language){
		// commit writes synchronously on the caller's thread, and any reader must use the
		// "language" file and the "languageIndex" key.
		SharedPreferences sp = UnityPlayer.currentActivity.getSharedPreferences("language", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("languageIndex", language);
		editor.commit();
	}

	public static void glinkStartHome() {
		Log.v(TAG, "======================== glinkStartHome start ==================================");
		try {
			// The four CPlatformSupport entry points call static, argument-free methods looked up
			// by name, so a missing class or method only produces a log line.
			Class cl = Class.forName("com.tortetro.sdk.CPlatformSupport");
		    Method method =cl.getMethod("glinkStartHome");
		    method.invoke(null); 
		} catch (Exception e) {
			Log.v(TAG, "======================== glinkStartHome error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== glinkStartHome end ==================================");
	}
	
	public static void enterBindEmailButton() {
		Log.v(TAG, "======================== enterBindEmailButton start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.CPlatformSupport");
		    Method method =cl.getMethod("enterBindEmailButton");
		    method.invoke(null); 
		} catch (Exception e) {
			Log.v(TAG, "======================== enterBindEmailButton error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== enterBindEmailButton end ==================================");
	}

	public static void enterModifyPwdButton() {
		Log.v(TAG, "======================== enterModifyPwdButton start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.CPlatformSupport");
		    Method method =cl.getMethod("enterModifyPwdButton");
		    method.invoke(null); 
		} catch (Exception e) {
			Log.v(TAG, "======================== enterModifyPwdButton error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== enterModifyPwdButton end ==================================");
	}


	public static void enterCustomServiceButton() {
		Log.v(TAG, "======================== enterCustomServiceButton start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.CPlatformSupport");
		    Method method =cl.getMethod("enterCustomServiceButton");
		    method.invoke(null); 
		} catch (Exception e) {
			Log.v(TAG, "======================== enterCustomServiceButton error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== enterCustomServiceButton end ==================================");
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarding here is what lets the Facebook share and invite dialogs deliver results to
	    // the callbacks registered on callManager.
	    callManager.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void controlOverseaFloatView(int control) {
		Log.v(TAG, "======================== controlOverseaFloatView start ==================================");
		try {
			Class cl = Class.forName("com.tortetro.sdk.CPlatformSupport");
		    // getMethod matches parameter types exactly, so this finds only a method declared with
		    // an Integer parameter, not int. The int argument is autoboxed when invoked.
		    Method method =cl.getMethod("controlBillingFloatView",Activity.class, Integer.class);
		    method.invoke(null,UnityPlayer.currentActivity, control); 
		} catch (Exception e) {
			Log.v(TAG, "======================== controlOverseaFloatView error ==================================");
			e.printStackTrace();
		} 
		Log.v(TAG, "======================== controlOverseaFloatView end ==================================");
	}
	
	public static void moveFileTo ( String srcFileDir, String srcFileName, String destFileDir, String newFileName ) {  
		// Joins directory and name with the platform separator; for example "/sdcard/a" and
		// "shot.png" become "/sdcard/a/shot.png". A trailing separator on the directory gives a
		// doubled separator.
		String absSrcFileName = srcFileDir + File.separator + srcFileName;
		moveFileTo(absSrcFileName, destFileDir, newFileName);
	}
		//传递的srcFileName要为绝对路径
	public static void moveFileTo( final String srcFileName, final String destFileDir, final String newFileName ) {
		Log.d(TAG,"======================================   before moveFileTo  =========================================");
		// The existence check, copy, toast and scan all run later on the handler's thread. The
		// caller gets no result or error back, and the source file is left where it is.
		handler.post(new Runnable() {
			@Override
			public void run() {

		File srcFile = new File( srcFileName );
		// A missing path or a directory returns silently, with no toast.
		if (!srcFile.exists() || !srcFile.isFile() ) {
			return;
		}

		String savePicDirDCIM = null;
		String savePicDirPicture = null;
		String savePicDir = null;

		//获取保存的路径
		if( destFileDir !=null && !destFileDir.isEmpty() ) {
			File destDir = new File( destFileDir );
			savePicDir = destFileDir;
			if( !destDir.exists() ) {
				// mkdirs also creates missing parent directories; its result is not checked. If
				// creation fails, opening the output stream below throws and the exception is
				// logged.
				destDir.mkdirs();
			}
		}
		else {
			// Without mounted external storage both base paths stay null, and the candidate paths
			// below are built from them anyway.
			if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
				savePicDirDCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
				savePicDirPicture = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES).getAbsolutePath();
			}

			//检查是否存在ScreenShots或者Camera文件夹
			savePicDir = savePicDirPicture + File.separator + "ScreenShots";
			// Tries Pictures/ScreenShots, then DCIM/ScreenShots, then DCIM/Camera, and uses
			// Pictures itself if none exists. For example, if only DCIM/Camera exists, the copy
			// goes there.
			if ( !isExistFileDir( savePicDir ) ) {
				savePicDir = savePicDirDCIM + File.separator + "ScreenShots";
				if( !isExistFileDir( savePicDir ) ) {
					savePicDir = savePicDirDCIM + File.separator + "Camera";
					if( !isExistFileDir( savePicDir ) ) {
						savePicDir = savePicDirPicture;
					}
				}
			}
		}

        //复制文件
		InputStream fileIn = null;
		OutputStream fileOut = null;
		try{ 
			fileIn = new FileInputStream ( srcFileName ); 
			String destFilePath = savePicDir + File.separator + newFileName; 
			// Opening the stream truncates any existing file with the same name, so it is
			// overwritten.
			fileOut = new FileOutputStream ( destFilePath ); 
			 
			byte[] bt= new byte[1024]; 
			int c; 
			// read returns -1 at end of stream, which ends the loop. A 2500-byte file is written
			// in chunks of 1024, 1024 and 452 bytes.
			while( ( c = fileIn.read(bt) ) > 0 ) {
				fileOut.write(bt, 0, c); 
			} 

			fileIn.close(); 
			fileOut.close();

			// getIdentifier returns 0 when the app has no string with that name, which selects the
			// built-in fallback text.
			int resId = UnityPlayer.currentActivity.getResources().getIdentifier("snail_oversea_picture_save",
					"string",UnityPlayer.currentActivity.getPackageName());
			String toastText = "";
			if(resId != 0)
				toastText = UnityPlayer.currentActivity.getResources().getString(resId);
			else
				toastText = "保存成功";
			Toast.makeText(UnityPlayer.currentActivity,toastText , Toast.LENGTH_SHORT ).show();

			//通知文件添加系统进行扫描
			Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ); 
			// Asks the media scanner to index the new file so it shows up in gallery apps.
			Uri uri = Uri.fromFile( new File( destFilePath ) ); 
			intent.setData( uri ); 
			UnityPlayer.currentActivity.sendBroadcast( intent );
		} 
		catch ( Exception e ) { 
			Log.v( "appStore", "moveFileTo Exception==" + e ); 
		} 
		finally {
			try {
				// Closes the streams on the exception path. On the success path they are already
				// closed, and closing a file stream twice does no harm.
				if (fileIn != null) fileIn.close();
				if (fileOut != null) fileOut.close();
			} catch (IOException e) {}
		}
			}
		});

		Log.d(TAG,"======================================   after moveFileTo  =========================================");
	}
	 
	/**
	 * File.exists is also true for a plain file, so a file named like a candidate folder ends the
	 * search in moveFileTo.
	 */
	private static boolean isExistFileDir( String dir ) {
		boolean isExist = false;
		File destDir = new File( dir );
		if( destDir.exists() ) {
			isExist = true;
		}
		return isExist;
	}
}
