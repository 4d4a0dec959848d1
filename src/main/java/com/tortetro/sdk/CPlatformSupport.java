/*
 * Connects the game's platform interface to a billing and account SDK (BillingService) and to the
 * AppsFlyer, Facebook app-event and Glink community SDKs. getInstance returns one shared object,
 * and onInit must run first: it stores the owner Activity and the listener that receives login,
 * order and logout results, creates the Facebook logger and fills the product map. Login goes from
 * onLogin through BillingService to mLoginResult, which passes the credentials to the listener. A
 * purchase runs onCreateOrderNo, which maps the product to a store SKU and requests an order
 * number, and then onPay with that serial. One-time analytics events are guarded by boolean flags
 * kept in the "AFCollect" SharedPreferences file.
 */
package com.tortetro.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.naver.glink.android.sdk.Glink;
import com.snail.google.gameservice.PlayGame;
import com.snailbilling.BillingCallback;
import com.snailbilling.BillingCallbackResult;
import com.snailbilling.BillingLanguage;
import com.snailbilling.BillingLoginCallbackType;
import com.snailbilling.BillingService;
import com.snailbilling.BillingVersion;
import com.tortetro.joinutil.SnailAnySDKListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Most lifecycle hooks are empty. State lives in instance fields of the shared object and in
 * static fields that the static helper methods below also read.
 */
public class CPlatformSupport implements IPlatformSupport {
	private static final String TAG = "appstore";
	/**
	 * Built lazily by getInstance and returned on every later call.
	 */
	private static CPlatformSupport staInst = null;
	/**
	 * Changed by onDebug, and by onNewIntent when the intent carries a "debugMode" extra.
	 */
	private static boolean mDebugMode = false;
	/**
	 * Returned unchanged by onChannelhasSwitchAccount, so that method always reports false.
	 */
	private final boolean mSwitchAccount = false;

	/**
	 * Passed to BillingService.setGameId during onInit.
	 */
	private final static String sm_strGameID = "85";
	/**
	 * Static so that glinkStartHome and the enter*Button helpers can reach it. onInit and onLogin
	 * replace it.
	 */
	private static Activity mOwnerActivity = null;
	private SnailAnySDKListener snailAnySDKListener;
	private String mServerId = "";
	private String mAccountId = "";
	/**
	 * Set from args[1] of a successful login and later embedded in the AppsFlyer "Login" event
	 * value.
	 */
	private String mAccount = "";
	/**
	 * Role and server fields are filled by onSubmitLoginInfo or onCreateRole. Only strRoleName,
	 * strServerID and strAccountID are read again, inside onSubmitLoginInfo.
	 */
	private String nRoleLevel = null;
	private String strRoleName = null;
	private String strRoleId = null;
	private String strServerID = null;
	private String strServerName = null;
	private String strAccountID = null;
	/**
	 * Store SKU looked up from googleId for the most recent order. It is null when the product id
	 * has no mapping.
	 */
	private String warseId = null;
	/**
	 * Product id of the latest onCreateOrderNo call. onPay only writes it to the log.
	 */
	private String strProductId = null;

	/**
	 * Shared by onLogin and the action registrations in onInit, so every login result reaches
	 * mLoginResult.
	 */
	private BillingCallback mLoginCallback = new BillingCallback();
	/**
	 * Set to "100" before each order request, then overwritten with args[0] of a successful order
	 * callback.
	 */
	private String platformId;

	/**
	 * Maps game product ids to store SKUs. It is filled by initPayInfo, and ids that are not
	 * listed map to null.
	 */
	Map<String,String> googleId = new HashMap<String,String>();
	
	//AppsFlyer
	private String appsFlyerKey="";
	//Metaps
	private String metapsAppId="";
	/**
	 * Read from the manifest meta-data. A missing key yields false.
	 */
	private boolean isSandBox = false;
	/**
	 * Bound to the main looper, so the Runnables posted by the static helpers run on the UI thread
	 * whichever thread calls them.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Price string from the latest onCreateOrderNo, passed as-is to createOrderAbroad.
	 */
	private String amount;
	private String package_name = "";
	private final int PLATFORM_LOGIN_SUCCESS = 1;
	private final int PLATFORM_LOGIN_FAIL = 0;
	private final int CENTERFLOATVIEWSHOW = 1;
	private final int CENTERFLOATVIEWDISMISS = 0;
	/**
	 * Stays null until onInit creates it, and every Facebook event call depends on it.
	 */
	private AppEventsLogger s_logger = null;
	/**
	 * The null check has no locking.
	 */
	public static CPlatformSupport getInstance() {
		if(null == staInst)
			staInst = new CPlatformSupport();
		
		return staInst;
	}

	@Override
	public void onInit(Object[] args) {
		// Expected layout: args[0] is the Activity, args[1] is the listener.
		final Activity activity = (Activity) args[0];
		snailAnySDKListener = (SnailAnySDKListener) args[1];
		mOwnerActivity = activity;
		try {
			// Metadata - AppsFlyerKey
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			package_name = activity.getPackageName();
			// Bundle.getString returns null for an absent key, so a missing AppsFlyerKey or
			// Metaps_Appid leaves the field null rather than "".
			appsFlyerKey = ai.metaData.getString("AppsFlyerKey");
			metapsAppId = ai.metaData.getString("Metaps_Appid");
			isSandBox = ai.metaData.getBoolean("isSandBox");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// AppsFlyer SDK
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(),appsFlyerKey);
		// Revenue values such as the af_revenue sent in onPay are reported in this currency.
		AppsFlyerLib.getInstance().setCurrencyCode("USD");
	    AppsFlyerLib.getInstance().sendDeepLinkData(activity);
	    
	    //Facebook gemin logger
	    s_logger = AppEventsLogger.newLogger(mOwnerActivity);
	    
	    try {
			// Fills googleId here, so the map is ready before any order lookup.
			initPayInfo();
			BillingService.setGameId(sm_strGameID);
			// One callback object serves both login and email binding. mLoginResult acts only on
			// "action.login" with result 1.
			mLoginCallback.addAction("action.login", mLoginResult);
			// Email binding results arrive at the same handler, but mLoginResult acts only on
			// "action.login".
			mLoginCallback.addAction("action.bind.email", mLoginResult);
			
			String[] viewTitle={"Manifest.permission.RECORD_AUDIO"};
		    BillingService.requestPermission(true, viewTitle);
			BillingService.setLanguage(BillingLanguage.KOREAN);
			BillingService.setVersion(BillingVersion.GOOGLE_KOREA);
			BillingService.setLoginCallbackType(BillingLoginCallbackType.NORMAL);
			// Applies the flag read from the manifest above. It stays false if the meta-data
			// lookup failed.
			BillingService.setSandBox(isSandBox);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Handles login results. args[0] is the login type and args[1] the account. For Facebook and
     * Google logins, args[2] and args[3] become the first two listener arguments.
     */
    private BillingCallbackResult mLoginResult = new BillingCallbackResult() {

        @Override
        public void onResult(int iResult, String action, String[] args) {
        	if ("action.login".equals(action)) {
        		if( iResult == 1){
	        		Log.d(TAG, "REQ_LOGIN BillingCallback:args[0]," + args[0] );
	                Log.d(TAG, "REQ_LOGIN BillingCallback:args[1]," + args[1] );
	                Log.d(TAG, "REQ_LOGIN BillingCallback:args[2]," + args[2] );
	                Log.d(TAG, "REQ_LOGIN BillingCallback:args[3]," + args[3] );
	           
	                // The log lines above run before this step, so they print "null" for missing
	                // values. From here on, the strings built below never contain null for
	                // args[0..3].
	                args[0] = args[0] == null ? "" : args[0];
	                args[1] = args[1] == null ? "" : args[1];
	                args[2] = args[2] == null ? "" : args[2];
	                args[3] = args[3] == null ? "" : args[3];
	
	                String type = args[0];
	                mAccount = args[1];
	                
	                /* AppsFlyer Registration SDK */
	    			SharedPreferences aSp =  mOwnerActivity.getSharedPreferences("AFCollect", Context.MODE_PRIVATE);
	    			// A missing flag counts as false, so the first successful login on an install
	    			// triggers the registration events below.
	    			boolean isRegistration =  aSp.getBoolean("isRegistration", false);
	    			boolean isFacebook = false;
	    			String reg = "";
	    			
	                if("type.common".equals(type) || "type.random".equals(type)){
	
	                	// Common and random logins pass args[1] and args[2] to the listener with
	                	// an empty third argument.
	                	snailAnySDKListener.onLoginSuccess(args[1], args[2], "");
	                	Log.d(TAG, "onLoginFinishedGo Here!");
	                	if(!isRegistration)
	                		reg = "snail|"+args[1];
	                }
	                else if("type.facebook".equals(type)){
	                	// An empty id is replaced with a fixed prefix plus the random UUID without
	                	// its dashes. A 36-character UUID with 4 dashes adds 32 hex characters.
	                	if (TextUtils.isEmpty(args[2]))
	                    {
	                        // 此处生成一个随机uid，也可以其他方式，只要保证不同设备生成的uid尽量不同
	                        UUID aUid = UUID.randomUUID();
	                        args[2] = "FUCKFBNONEUID" + aUid.toString().replaceAll("-", "");
	                    }
	
	                    // This reads a fifth element, so a Facebook result must carry at least
	                    // five args.
	                    args[4] = args[4] == null ? "" : args[4];
	                    // Example: args[3]="t", args[2]="u", args[4]="x" gives
	                    // "#facebook_gmidt,u$x,2,v2.0".
	                    String unencryptedStr = "#facebook_gmid" + args[3] + "," + args[2] + "$" + args[4] + ",2,v2.0";
	
	                    snailAnySDKListener.onLoginSuccess(args[2], args[3], unencryptedStr);
	                    
	                    if(!isRegistration)
	                		reg = "snail|FaceBook";
	                    isFacebook = true;

	                }
	                else if("type.google".equals(type)){
	
	                	// Same prefix scheme as the Facebook branch without the "$..." part.
	                	// args[3]="t", args[2]="u" gives "#google_gmidt,u".
	                	String unencryptedStr = "#google_gmid" + args[3] + "," + args[2];
	                	snailAnySDKListener.onLoginSuccess(args[2], args[3], unencryptedStr);
	                	if(!isRegistration)
	                		reg = "snail|Google";
	                }
	                
	    			// Also runs for an unrecognised login type, sending an empty registration
	    			// value and still setting the flag.
	    			if(!isRegistration){
	    				Map<String, Object> eventValue = new HashMap<String, Object>();
	    	    		eventValue.put("registration", reg);
	    	    		AppsFlyerLib.getInstance().trackEvent(mOwnerActivity,"Registration", eventValue);
	    				
	    	    		// Only Facebook logins also send the Facebook registration event.
	    	    		if(isFacebook){
	    	    			Bundle parameters = new Bundle();
	    	    	        parameters.putString("name", reg);
	    	    			s_logger.logEvent("registration_android", parameters);
	    	    			
		    	    	}
	    	    		
	    				SharedPreferences.Editor ed=aSp.edit();
	    				ed.putBoolean("isRegistration", true);
	    				// commit writes synchronously, so the flag is stored before the callback
	    				// returns and registration is not reported twice.
	    				ed.commit();	

	    			}
	            }
        	}
        }
    };

    /**
     * Expected layout: args[0] Activity, then server id, account id, product id, price, name,
     * currency and extra as strings. Each element's toString is called, so none may be null.
     */
    @Override
    public void onCreateOrderNo(Object[] args) {
		final Activity activity = (Activity) args[0];
		String strServerID = args[1].toString();
		String strAccountID = args[2].toString();
		strProductId = args[3].toString();
		String productPrice = args[4].toString();
		String productName = args[5].toString();
		String productCurrency = args[6].toString();
		String extra = args[7].toString();
		Log.v(TAG, "extra|" + extra);
		amount = productPrice;
		Log.v(TAG, "strServerID|"+strServerID+"strAccountID|"+strAccountID+"productPrice|"+productPrice);
		Log.v(TAG, "strProductId|"+strProductId+"amount|"+amount+"productName|"+productName+"productCurrency|"+productCurrency);
		
		mServerId = strServerID;
		mAccountId = strAccountID;
			
		BillingCallback orderNoCallback = new BillingCallback();
        // Only "action.create.order" is registered on this callback, so the action check inside is
        // a second guard.
        orderNoCallback.addAction("action.create.order", new BillingCallbackResult() {
			
			@Override
			public void onResult(int resultCode, String action, String[] args) {
				Log.w(TAG, "onResult: resultCode_" + resultCode + "action:" + action+"args"+args);	
				if (resultCode == 1) {
					//回调获取订单号
					platformId = args[0];
					if ("action.create.order".equals(action)) {
						
						Log.w(TAG, "createOrderNo args ="+args+"_args[0]:"+args[0]);	
						  snailAnySDKListener.onPaymentCreateOrderNo(args[0],"");
						  
					}
				}
			}
		});
		
		Log.w(TAG, "mOwnerActivity: " + mOwnerActivity +"googleId.get(strProductId)"+googleId.get(strProductId)+orderNoCallback);	
		
		// Looked up before the request. An unmapped product id sends a null SKU to
		// createOrderAbroad.
		warseId = googleId.get(strProductId);
		platformId = "100";						
		Log.v(TAG, "platformId|"+platformId+"warseId|"+warseId);	
	    // The account id is applied before the order is created.
	    BillingService.setAccountId(mOwnerActivity,mAccountId);
	    //产品ID，价格
	    BillingService.createOrderAbroad(activity, platformId, warseId, amount, null, null, null, null, orderNoCallback);

	}

    /**
     * Keys are the game's product ids and values are store SKUs. Only the listed ids resolve.
     */
    void initPayInfo(){
    	
    	 googleId.put("com.snailgames.mlsj.product_point.1", "mlgold60");
         googleId.put("com.snailgames.mlsj.product_point.2", "mlgold300");
         googleId.put("com.snailgames.mlsj.product_point.3", "mlgold980");
         googleId.put("com.snailgames.mlsj.product_point.4", "mlgold1980");
         googleId.put("com.snailgames.mlsj.product_point.5", "mlgold3280");
         googleId.put("com.snailgames.mlsj.product_point.6", "mlgold6480");
         
         googleId.put("com.snailgames.mlsj.product_point.8", "mllibaokr1");
         googleId.put("com.snailgames.mlsj.product_point.9", "mllibaokr2");
         googleId.put("com.snailgames.mlsj.product_point.10", "mllibaokr3");
         googleId.put("com.snailgames.mlsj.product_point.11", "mllibaokr4");
         googleId.put("com.snailgames.mlsj.product_point.12", "mllibaokr5");
         googleId.put("com.snailgames.mlsj.product_point.13", "mllibaokr6");
 		 googleId.put("com.snailgames.mlsj.product_point.23","mlgoldfulika");
    }
	@Override
	public void onLogin(Object[] args) {
		final Activity activity = (Activity) args[0];

		mOwnerActivity = activity;
		// Uses the shared mLoginCallback so the result lands in mLoginResult.
		BillingService.login(mOwnerActivity, null, mLoginCallback);
		Log.w(TAG, "login=========");
	}

	@Override
	public void onLogout(Object[] arg0) {
		final Activity activity = (Activity) arg0[0];
		Log.d(TAG, "logout");
		// The listener is told of the logout before BillingService.logout is called.
		snailAnySDKListener.onLogoutSuccess("");
		BillingService.logout(activity);
	}

	//pay for 购买
	@Override
	public void onPay(Object[] args) {
		final Activity activity = (Activity) args[0];
		String serial = args[1].toString();
		String productid = args[2].toString();
		// Parsed outside the try block, so a non-integer value throws out of onPay. args[8] is
		// never read.
		int amount = Integer.valueOf(args[3].toString());
		// Declared final so the payment callback can capture it for the revenue event.
		final float price = Float.valueOf(args[4].toString());
		String productName = args[5].toString();
		String desc = args[6].toString();
		String userId = args[7].toString();
		String backURL = args[9].toString();
		// Only warns with a log line and toast. The payment still proceeds.
		if ("".equals(backURL) || backURL == null) {
			LogTool.w(TAG, "backurl为空");
			Toast.makeText(activity,
					"backurl为空!",
					Toast.LENGTH_LONG).show();
		}

		LogTool.w(TAG,"price = " + String.valueOf(price) + "|desc=" + desc
				+ "|productName=" + productName + "|userId=" + userId
				+ "|backURL" + backURL + "|serial:" + serial);

		try {
				BillingCallback payCallback = new BillingCallback();
				// 向充值池添加充值回调监听
				payCallback.addAction("action.payment",
						new BillingCallbackResult() {

							@Override
							public void onResult(int resultCode, String action,
									String[] args) {
								// Failed or cancelled results send no analytics.
								if(resultCode != 1){
									return;
								}
								if ("action.payment"
										.equals(action)) {

									Log.w(TAG, "payCallback");
									
									//AppsFlyer SDK 
									Map<String, Object> eventValue = new HashMap<String, Object>();
					        		// The captured float is turned back into a string, e.g. 4.99f
					        		// becomes "4.99".
					        		eventValue.put("af_revenue", String.valueOf(price));
					        		AppsFlyerLib.getInstance().trackEvent(activity,"revenue", eventValue);
					        		
					        		Map<String, Object> eventValue2 = new HashMap<String, Object>();
					        		// Looks up the SKU again by this call's product id. An
					        		// unmapped id produces a value ending in "null".
					        		eventValue2.put("purchase", "snail|"+googleId.get(productid));
					        		AppsFlyerLib.getInstance().trackEvent(activity,"purchase", eventValue2);
									
					        		//Facebook S gemin logger
					        	    s_logger.logEvent("purchase_android");
								}
							}
				});
				
				Log.w(TAG, "payForProduct ===googleId.get(productid): " + googleId.get(productid) + "-------strProductId:" + strProductId +"--------serial:"+serial);					
				Bundle aExtra = new Bundle();
				aExtra.putString("backUrl", backURL);
				aExtra.putString("fontUrl", null);
				aExtra.putString("ext", null);
				// The serial from args[1], normally the order number obtained in onCreateOrderNo,
				// identifies the purchase.
				BillingService.paymentAbroad(activity, serial, payCallback);

		} catch (Exception e) {
			Log.e(TAG, "payProduct error!", e);
		}
	}

	//submit 提交
	@Override
	public void onSubmitLoginInfo(Object[] args) {
		// args[0] and args[4] are not read here. This layout differs from onCreateRole's.
		nRoleLevel = args[1].toString();
		strRoleName = args[2].toString();
		strRoleId = args[3].toString();
		strServerID = args[5].toString();
		strServerName = args[6].toString();
		strAccountID = args[7].toString();
		Log.v(TAG, "submitLogin strAccountID:"+strAccountID);
		  
		// Sets the server id first, then reports the login success, then binds the account id.
		BillingService.setServerId(strServerID);
		BillingService.loginSuccess(mOwnerActivity);	 
		BillingService.setAccountId(mOwnerActivity,strAccountID);
		//AppsFlyer Login SDK
		Log.w(TAG,"strAccountID:"+strAccountID +"  strServerID:"+strServerID + "  mOwnerActivity:"+mOwnerActivity);
		// Example: account "abc" and role "Hero" give the fixed prefix followed by "|abc|Hero".
		String loginInfo="snail|"+mAccount+"|"+strRoleName;
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("login", loginInfo);
		AppsFlyerLib.getInstance().trackEvent(mOwnerActivity,"Login", eventValue);
		
		//Facebook gemin logger
		Bundle parameters = new Bundle();
        parameters.putString("roleName", strRoleName);
        s_logger.logEvent("login_android", parameters);
		
		// Runs on every submitted login, and the account id is then synced as the Glink game user
		// id.
		Glink.init(mOwnerActivity, "YOUR_GLINK_CLIENT_ID", "YOUR_GLINK_CLIENT_SECRET", 0);
		Glink.syncGameUserId(mOwnerActivity,strAccountID);
		Glink.setUseVideoRecord(mOwnerActivity, true);
		
		Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
		    @Override
		    public void onSdkStarted() {
		    }
		});
		Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
		    @Override
		    public void onSdkStarted() {
		    }
		});
		Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
		    @Override
		    public void onSdkStopped() {
		    }
		});
		
		Glink.setOnClickAppSchemeBannerListener(new Glink.OnClickAppSchemeBannerListener() {
		    @Override
		    public void onClickAppSchemeBanner(String deepLink) {
		    }
		});
		Glink.setOnJoinedListener(new Glink.OnJoinedListener() {
		    @Override
		    public void onJoined() {
		    }
		});
		Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
		    @Override
		    public void onPostedArticle(int menuId, int numImages, int numVideos) {
		      String.format("게시글이 작성되었습니다. (from listener, 메뉴: %d)", menuId);  
		    }
		});
		Glink.setOnPostedCommentListener(new Glink.OnPostedCommentListener() {
			  @Override
			  public void onPostedComment(int menuId) {
			    String.format("댓글이 작성되었습니다. (from listener, 게시글: %d)", menuId);
			  }
			});
		Glink.setOnVotedListener(new Glink.OnVotedListener() {
			    @Override
			    public void onVoted(int menuId) {
			        String.format("투표가 완료 되었습니다. (from listener, 게시글: %d)", menuId);
			    }
			});
		// Writes the current screen to a PNG and opens the Glink image writer with its URI. If the
		// write failed, the path passed is null.
		Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
			  @Override
			  public void onScreenshotClick() {
			    // Capture the screen to a file and open the image writer with it
				String imagePath = screenshot(mOwnerActivity);
				Glink.startImageWrite(mOwnerActivity, imagePath);
			  }
			});
		// VIDEO RECORD RESULT
	    Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
	        @Override
	        public void onRecordFinished(String filePath) {
	            // The recorded video's file path goes straight to the Glink video writer.
	            Glink.startVideoWrite(mOwnerActivity, filePath);
	        }
	    });

		BillingCallback floatCallback = new BillingCallback();
		BillingCallbackResult resCallBack= new BillingCallbackResult() {
			
			@Override
			public void onResult(int resultCode, String action, String[] args) {
				if (resultCode == 1 && "action.bind.email".equals(action)) {
					
				}
			}
		};
		floatCallback.addAction("action.bind.email", resCallBack);	  
		// Opens Glink home once all listeners above are registered.
		glinkStartHome();

	}
	
   /**
    * Static, so it relies on the mOwnerActivity stored by onInit or onLogin.
    */
   public static void glinkStartHome(){
	   Glink.startHome(mOwnerActivity);
	   
   }
   
   public static void enterBindEmailButton(){

	   // Posting to the main-thread handler lets game code call this from any thread.
	   handler.post(new Runnable() {

           @Override
           public void run() {
        	   BillingService.bindEmailButton(mOwnerActivity, null);
           }
       });	   
   }
   
  /**
   * Same main-thread posting as enterBindEmailButton.
   */
  public static void enterModifyPwdButton(){
	  handler.post(new Runnable() {

         @Override
         public void run() {
      	   BillingService.modifyPwdButton(mOwnerActivity, null);
         }
     }); 

  }
  
  /**
   * Same main-thread posting as enterBindEmailButton.
   */
  public static void enterCustomServiceButton(){
	  handler.post(new Runnable() {

         @Override
         public void run() {
      	   BillingService.customServiceButton(mOwnerActivity);
         }
     }); 
  }
  //no use
  public static void controlBillingFloatView(Activity activity, Integer control){
  }

	@Override
	public void onSwitchAccount(Object[] args) {
		Log.v(TAG, "-----switchAccount------");
		// A new empty callback is passed, so account-change results do not reach mLoginResult or
		// the listener.
		BillingService.loginChange(mOwnerActivity, null, new BillingCallback());
		
	}

	@Override
	public void onExitGame(Object[] args) {
		final Activity activity = (Activity)args[0];
		
		String titleString = "게임을 종료하시겠습니까?";
		String confirmButtonLable = "예";
		String cancelButtonLable = "아니요";
		// The style is looked up by name. If it is missing, getIdentifier returns 0 and the
		// Builder falls back to the default alert theme.
		int style_id = mOwnerActivity.getResources().getIdentifier("MyAlertDialogStyle", "style",mOwnerActivity.getPackageName());

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, style_id);
		// Not cancelable, so only the two buttons close the dialog. "Yes" finishes the passed
		// Activity.
		builder.setMessage(titleString).setCancelable(false).setPositiveButton(confirmButtonLable, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				activity.finish();
			}
		}).setNegativeButton(cancelButtonLable,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
     }

	@Override
	public void onNewIntent(Object[] args) {
		Intent intent = (Intent)args[0];
 
		// mDebugMode changes only when the extra is present. LogTool.LEVEL is raised to 1 when it
		// is true and is never lowered here.
		boolean hasExtraDebugMode = intent.hasExtra("debugMode") ;
		Log.w(TAG, "onNewIntent = ==mDebugMode" + mDebugMode+ "Boolean hasExtraDebugMode:" + hasExtraDebugMode);
		if (hasExtraDebugMode) 	{
			mDebugMode = intent.getBooleanExtra("debugMode", false) ;
			if(mDebugMode)	{
				//mDebugMode时，使能log
				Log.w(TAG, "onNewIntent  set LogTool.LEVEL: " +  mDebugMode);
				LogTool.LEVEL = 1;
			}
		}
		
	}

	/**
	 * Returns the PNG's file URI as a string, or null if writing failed with an IOException.
	 */
	public String screenshot(Activity activity) { 
	    // 查找当前布局的根视图
	    View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
	    // 设置缓存
	    view.setDrawingCacheEnabled(true);
	    // Building the cache first gives getDrawingCache a bitmap of the whole root view.
	    view.buildDrawingCache(true);
	    Bitmap screenshot = view.getDrawingCache(true);
	    // A millisecond timestamp keeps names distinct, e.g. 12345 gives "screenshot12345.png".
	    String imageName = "screenshot" + System.currentTimeMillis() + ".png";
	    String localFileUrl = null;
	    try {
	    	 File f = new File(activity.getFilesDir(), imageName);
	         // An existing file makes createNewFile return false, which is ignored, and the stream
	         // below overwrites the file.
	         f.createNewFile();
	         localFileUrl = f.toURI().toString();
	    	
	        OutputStream outStream = new FileOutputStream(f);
	        try {
	        	screenshot.compress(Bitmap.CompressFormat.PNG, 100, outStream);
	        } finally {
	        	// The finally block closes the stream even when compress throws.
	        	outStream.close();
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // Turning the cache off afterwards releases the cached bitmap for later frames.
	    view.setDrawingCacheEnabled(false);
	    return localFileUrl; 
   }
	
	@Override
	public void onPause(Object[] args) {
		if(mOwnerActivity!=null) {
		}
	}

	@Override
	public void onResume(Object[] args) {
		if(mOwnerActivity!=null) {
		}
	}

	@Override
	public void onStop(Object[] args) {
		if(mOwnerActivity!=null) {
		}
	}

	@Override
	public void onStart(Object[] args) {
		if(mOwnerActivity!=null) {
		}
	}

	@Override
	public void onRestart(Object[] args) {
		
	}

	@Override
	public void onDestroy(Object[] args) {
	}

	@Override
	public void onDebug(Object[] args) {
		// args[0] must be a Boolean. A null value throws when it is unboxed.
		mDebugMode = (Boolean)args[0];
	}
	@Override
	public void onSaveInstanceState(Object[] args) {
		
	}

	@Override
	public void onConfigurationChanged(Object[] args) {
		
	}

	//角色创建
	@Override
	public void onCreateRole(Object[] args) {
		// Layout here: args[1] name, args[2] id, args[3] server id, args[4] server name, shifted
		// one slot from onSubmitLoginInfo.
		strRoleName = args[1].toString();
		strRoleId = args[2].toString();
		strServerID = args[3].toString();
		strServerName = args[4].toString();

	}
	@Override
	public void onRoleLevelUp(Object[] args) {
        final Activity activity = (Activity) args[0];
		Log.d(TAG, "REQ_ROLELEVELUP");
		
			//AppFlyerSDK TutorialComplete
			int roleLevel = Integer.valueOf(args[1].toString());
			
			SharedPreferences aSp =  mOwnerActivity.getSharedPreferences("AFCollect", Context.MODE_PRIVATE);
			boolean tutorialCompletion = aSp.getBoolean("TutorialCompletion", false);
			Log.d(TAG, "roleLevelUp: "+ tutorialCompletion);
			// Tutorial completion is the first reported level of 4 or more. Level 3 does nothing,
			// and a first report of level 5 sends the event and sets the flag.
			if(tutorialCompletion == false){
				if(roleLevel >= 4){
				       AppsFlyerLib.getInstance().trackEvent(activity,"tutorialcompletion", null);
				       s_logger.logEvent("TutorialCompletion");
				       
				       SharedPreferences.Editor ed=aSp.edit();
						ed.putBoolean("TutorialCompletion", true);
						ed.commit();
				}
			}
			
			/*Facebook level-up events, each reported once*/
			boolean isReach17 = aSp.getBoolean("level_reach17", false);
			// Each threshold is checked on its own, so a jump from level 10 to 35 in one call
			// fires level_17, level_20, level_30 and level21, but not level_40.
			if(!isReach17){
				
				if(roleLevel >= 17)
				{	
					s_logger.logEvent("level_17");
					SharedPreferences.Editor ed=aSp.edit();
					ed.putBoolean("level_reach17", true);
					ed.commit();
				}
			}
			
			boolean isReach20 = aSp.getBoolean("level_reach20", false);
			if(!isReach20){
			
				if(roleLevel >= 20)
				{	
					s_logger.logEvent("level_20");
					SharedPreferences.Editor ed=aSp.edit();
					ed.putBoolean("level_reach20", true);
					ed.commit();
				}
			}
			
			boolean isReach30 = aSp.getBoolean("level_reach30", false);
			if(!isReach30){
			
				if(roleLevel >= 30)
				{	
					s_logger.logEvent("level_30");
					SharedPreferences.Editor ed=aSp.edit();
					ed.putBoolean("level_reach30", true);
					ed.commit();
				}
			}

			boolean isReach40 = aSp.getBoolean("level_reach40", false);
			if(!isReach40){
		
				if(roleLevel >= 40)
				{	
					s_logger.logEvent("level_40");
					SharedPreferences.Editor ed=aSp.edit();
					ed.putBoolean("level_reach40", true);
					ed.commit();
				}
			}

			// Level 21 goes to AppsFlyer rather than Facebook, and its flag is committed before
			// the event is sent.
			boolean isReach21 = aSp.getBoolean("level_reach21", false);
			if( !isReach21){
			
				if(roleLevel >= 21)
				{
					SharedPreferences.Editor ed=aSp.edit();
					ed.putBoolean("level_reach21", true);
					ed.commit();
					 AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(),"level21", null);
				}
			}
	}

	@Override
	public void onRoleSubmitTask(Object[] args) {
		
	}

	@Override
	public void onRoleCost(Object[] args) {
		
	}

	@Override
	public void onRoleRank(Object[] args) {
		
	}

	@Override
	public void onFriendNum(Object[] args) {
		
	}

	@Override
	public void onVipLevelUp(Object[] args) {
		 final Activity activity = (Activity) args[0];

		 // args[1] is the VIP level and args[3] the role id. args[2] is not read.
		 int vipLevel = Integer.valueOf(args[1].toString());
		 String roleId = args[3].toString();
		 SharedPreferences aSp =  mOwnerActivity.getSharedPreferences("AFCollect", Context.MODE_PRIVATE);
	     // The raw role id is the preference key, in the same file as the other flags, so the
	     // "VIP" event is sent once per role on this install.
	     boolean isVIP = aSp.getBoolean(roleId, false);
	       
	     if(!isVIP){
	    	 AppsFlyerLib.getInstance().trackEvent(activity,"VIP", null);
	    	 SharedPreferences.Editor ed=aSp.edit();
	    	 ed.putBoolean(roleId, true);
	    	 ed.commit();
	     }
	     	  // Runs on every call without a stored flag. Levels 1 to 10 log "VIP" followed by the
	     	  // number, and any other level logs nothing.
	     	  switch(vipLevel){
	     	  case 1:
	     		  s_logger.logEvent("VIP1");
	     		  
	     		  break;
	     	  case 2:
	     		  s_logger.logEvent("VIP2");
	     		  break;
	     	  case 3:
	     		  s_logger.logEvent("VIP3");
	     		  break;
	     	  case 4:
	     		  s_logger.logEvent("VIP4");
	     		  break;
	     	  case 5:
	     		  s_logger.logEvent("VIP5");
	     		  break;
	     	  case 6:
	     		  s_logger.logEvent("VIP6");
	     		  break;
	     	 case 7:
	     		 s_logger.logEvent("VIP7");
	     		 break;
	     	 case 8:
	     		s_logger.logEvent("VIP8");
	     		break;     		 
	     	 case 9:
	     		 s_logger.logEvent("VIP9");
	     		 break;
	     	 case 10:
	     		 s_logger.logEvent("VIP10");
	     		 break;
	     		 
	     	  }
	     
	}

	@Override
	public void onLaunchSuccess(Object[] args) {
		
	}

 
	@Override
	public void onLaunchFail(Object[] args) {
		
	}
	
	@Override
	public boolean onChannelhasSwitchAccount(Object[] arg0) {
		return mSwitchAccount;
	}
	
	@Override
	public void onEnterUserCenter(Object[] arg0) {
		final Activity activity = (Activity) arg0[0];

		BillingCallback userCenterCallback = new BillingCallback();
		// A new empty callback is passed, so user-center results are not handled here.
		BillingService.userCenterButton(activity,null, userCenterCallback);
	}
	
	
	@Override
	public void onActivityResult(Object[] args) {
	}


	@Override
	public void onActionAdsEvent(Object[] arg0) {
		
	}

	@Override
	public void onGoogleReportAchievement(Object[] arg0) {
		// The achievement id comes from arg0[1] and must be a String.
		String psAchievementID =  (String)arg0[1]; 
		PlayGame.Achievements.unlock(psAchievementID);
	}

	@Override
	public void onGoogleShowAchievement(Object[] arg0) {
		final Activity activity = (Activity) arg0[0];
		PlayGame.Achievements.showAllAchievements(activity);
	}

	@Override
	public void callLaunchSuccess(Object[] arg0) {
		final Activity activity = (Activity) arg0[0];
		// Reports a launch success to BillingService through the same call that onSubmitLoginInfo
		// uses.
		BillingService.loginSuccess(activity);
	}

	@Override
	public void callLaunchFail(Object[] arg0) {
		final Activity activity = (Activity) arg0[0];
		// Reports a launch failure to BillingService.
		BillingService.loginFail(activity);
	}
	

}
