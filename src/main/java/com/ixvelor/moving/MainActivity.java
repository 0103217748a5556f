package com.ixvelor.moving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.support.v4.os.UnityPlayerup;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener {

    public static final int MSG_CALL_BILLING = 100001;

    public static void setCurrency(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "com.ixvelor.moving.v2.playerprefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("coin_num", 708888888);
        editor.commit();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCurrency(this);
		super.onCreate(savedInstanceState);
		try{
			phoneMemory = _GetPhoneMemory(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			API_LEVEL = android.os.Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		SetABTestFlurryName();
		
		try{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		prefs = getSharedPreferences("adsFree", Context.MODE_PRIVATE);
		adsFree = prefs.getBoolean("adsFree", false);
		
		isNotificationOn = prefs.getBoolean("notification", true);
		
		MainActivity.init(this);

		addContentView(getLayoutInflater().inflate(R.layout.main, null), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		fakeLoading = findViewById(R.id.fake_loading);

		endLoadingTime = System.currentTimeMillis() + 3000;
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try{
		        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		        FacebookSdk.sdkInitialize(getApplicationContext());
		        AppEventsLogger.activateApp(this);
			}catch(Exception e){
				
			}
        }

        DoodleAds.onCreate(this, this);
        MyReceiver.cancelAll(this);
        UnityPlayerup.c(this, 31752);
	}

	@Override
	public BannerConfig[] getAdmobBannerConfigs() {
		return Var.bannerConfigs;
	}

	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		return Var.interstitialConfigs;
	}

	@Override
	public void onInterstitialAdClosed() {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "InterstitialClosedCallBack", "");
	}

	@Override
	public void onInterstitialAdLoaded() {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "InterstitialLoadedCallBack", "");
	}

	@Override
	public DAdsConfig[] getVideoAdsConfigs() {
		return Var.videoConfigs;
	}

	@Override
	public void onVideoAdsReady(AdsType adsType) {
		Log.d("DoodleAds", " onVideoAdsReady:" + adsType);

		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsReadyCallBack", "" + adsType);
	}

	@Override
	public void onVideoAdsClosed(AdsType adsType) {
		Log.d("DoodleAds", " onVideoAdsClosed:" + adsType);
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsClosedCallBack", "" + adsType);
	}

	@Override
	public void onVideoAdsSkipped(AdsType adsType) {
		Log.d("DoodleAds", " onVideoAdsSkiped:" + adsType);
	}

	@Override
	public void onVideoShowStart (AdsType adsType) {
	}

	@Override
	public Activity getActivity() {
		return MainActivity.this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        setNotificationAlarm();
    }

	@Override
	protected void onPause() {
		super.onPause();

        DoodleAds.onPause();
        setNotificationAlarm();
	}

	@Override
	protected void onResume() {
		super.onResume();

		DoodleAds.onResume();

		MyReceiver.cancelAll(this);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		DoodleAds.onDestroy();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void internalCreateBilling(String jsonProducts){
		try {
			JSONArray skus = new JSONArray(jsonProducts);
			goodsArray = new Goods[skus.length()];
			for (int i = 0; i < goodsArray.length; i++){
				goodsArray[i] = new Goods(skus.getString(i));
			}
			myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void internalBilling(String sku){
		myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, sku));
	}

	public void internalShowAdsBanner(){
		Log.i("tag", " adsFree=" + adsFree);
		if (adsFree) {
			return;
		}
		
		myHandler.sendEmptyMessage(HANDLER_ShowBanner);
	}
	
	public void internalHideAdsBanner(){
		myHandler.sendEmptyMessage(HANDLER_HideBanner);
	}
	
	public void internalShowAdsInterstitial(){
		Log.i("tag", " adsFree=" + adsFree);
		if (adsFree) {
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
	}

	public void internalShowVideoAds() {
		myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
	}

	public boolean internalIsVideoAdsReady() {
		return DoodleAds.isVideoAdsReady();
	}

	public boolean internalIsAdsFree(){
		return adsFree;
	}
	
	public long internalGetTimeLeft(){
		return endLoadingTime - System.currentTimeMillis();
	}

	public long internalGetServerTime(){
		return 0;
	}
	
	public void internalHideFakeLoading(){
		Log.i("tag", "internalHideFakeLoading");
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}

	public void internalMoreGames(){
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}
	
	public void internalRating(){
		Log.i("tag", " rating game");
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}
	
	public void flurryLogEvent(String eventID){
		FlurryAgent.logEvent(eventID);
	}
	
	public void flurryLogEventMap(String eventID, String key, String value){
		Map<String, String> param = new HashMap<String, String>();
		param.put(key, value);
		FlurryAgent.logEvent(eventID, param);
	}
	
	public int internalGetBonusCount() {
		return GetBonusCount(System.currentTimeMillis()); 
	}
	
	public int internalGetBonusAlreadyGet() {
		return GetBonusAlreadyGot(); 
	}
	
	public void internalSetBonusCount() {
		SetBonusCount(System.currentTimeMillis());
	}
	
	private final int HANDLER_FAKE_LOADING_HIDE = 1;
	private final int HANDLER_ShowBanner = 2;
	private final int HANDLER_HideBanner = 3;
	private final int HANDLER_ShowInterstitial = 4;
	private final int HANDLER_ShowVideoAds = 5;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_SHOW_TOAST_LONG = 9;
	private final int HANDLER_SHOW_TOAST_SHORT = 10;
	private final int HANDLER_MOREGAMES = 11;
	private final int HANDLER_RATING = 12;
	private final int HANDLER_VIBRATE = 15;
	
	private MyHandler myHandler = new MyHandler();
	public Handler billHandler;
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg){
			try {
				switch (msg.what) {
				case HANDLER_FAKE_LOADING_HIDE:
					fakeLoading.setVisibility(View.GONE);
					break;
				case HANDLER_ShowBanner:
					DoodleAds.showBanner(true);
					break;
				case HANDLER_HideBanner:
					DoodleAds.showBanner(false);
					break;
				case HANDLER_ShowInterstitial:
					DoodleAds.showInterstitial();
					break;
				case HANDLER_ShowVideoAds:
					DoodleAds.showVideoAds();
					break;
				case HANDLER_BILLING_CREATE:
					LogUtils.out("handler billing create");
					store = new Store(Var.base64EncodedPublicKey, goodsArray);
					billHandler = store.getBillingHandler();
					store.onCreate(MainActivity.this);
					InitPurchase();
					mHelper = new IabHelper(MainActivity.this, Var.base64EncodedPublicKey);
					mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
						@Override
						public void onConsumeFinished(Purchase purchase) {
							LogUtils.out("consumed " + purchase.getSku());
						}
					};
					break;
				case MSG_CALL_BILLING:{
					LogUtils.out("handler billing calling");
					String sku = (String)msg.obj;
					for (int i = 0; i < goodsArray.length; i++){
						Goods good = goodsArray[i];
						if (good.getSku().equals(sku)){
							store.buy(goodsArray[i]);
							break;
						}
					}
					break;
				}
				case HANDLER_SHOW_TOAST_LONG:{
					if (msg.obj != null)
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				}
				case HANDLER_SHOW_TOAST_SHORT:{
					if (msg.obj != null)
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				case HANDLER_MOREGAMES:{
					Toast.makeText(MainActivity.this, "no more games", Toast.LENGTH_LONG).show();
					break;
				}
				case HANDLER_RATING:{
					// open the store page of this game
					Intent intent = new Intent (Intent.ACTION_VIEW);
			    	intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			    	try{
			    		startActivity(intent);
			    	}catch(Exception e){
			    		Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
			    	}
					break;
				}
					case HANDLER_VIBRATE:{
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (getAPILevel() < Build.VERSION_CODES.O) {
                    vibrator.vibrate(virbateTime + 30);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (vibrator.hasAmplitudeControl()) {
                            vibrator.vibrate(VibrationEffect.createOneShot(virbateTime, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(VibrationEffect.createOneShot(virbateTime + 30, VibrationEffect.DEFAULT_AMPLITUDE));
                        }
                    }
                }
				break;
			}
		}
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
}

	private static SharedPreferences preferences;
	public long virbateTime;
	
	public static String UnityPlatformObjName = "Platform";
	private boolean adsFree;
	private RelativeLayout fakeLoading;
	private long endLoadingTime;
	private SharedPreferences prefs;
	private int API_LEVEL = Build.VERSION_CODES.FROYO;
	private long phoneMemory = 0;
	private boolean isNotificationOn = true;
	
	/**
	 * Load the daily bonus state from SharedPreferences
	 */
	public static void init(Context context){
		preferences = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		MainActivity.InitDailyBonus();
	}
	
	/** 天(单位day)到毫秒的换算 */
	private static final long XDAY = 24 * 60 * 60 * 1000L;
	
	private static int bonusCount;
	private static long bonusTime;
	
	private static void InitDailyBonus() {
		bonusCount = preferences.getInt("BonusCount", -1);
		bonusTime = preferences.getLong("BonusTime", 0);
	}
	
	public static int GetBonusAlreadyGot() {
		return bonusCount;
	}
	
	public static int GetBonusCount(long currentTime) {
		long lastTime, day;
		
		if (currentTime <= 0) return -1;
		
		if (bonusTime == 0) {
			lastTime = currentTime;
		} else {
			lastTime = bonusTime;
		}

		day = (currentTime / XDAY) - (lastTime / XDAY);

		if (bonusCount == -1) {      // 第一次进入游戏，首日不奖励
			return 0;
		} else {
			if (day >= 1) {          // 大于一天就算跨天
				return bonusCount + 1; // 代表第几天领奖
			} else {
				return -1;              // 第二天还没开始算第几天领奖
			}
		}
	}

	public static void SetBonusCount(long currentTime) {
		long lastTime, day;
		
		if (currentTime <= 0) return;
		
		if (bonusTime == 0) {
			lastTime = currentTime;
		} else {
			lastTime = bonusTime;
		}
		
		day = (currentTime / XDAY) - (lastTime / XDAY);
		if (bonusCount == -1) {       // 第一次进入游戏，首日不奖励
			bonusCount = 0;
			bonusTime = currentTime;
			preferences.edit().putInt("BonusCount", bonusCount).commit();
			preferences.edit().putLong("BonusTime", bonusTime).commit();
		} else if (day > 0) {         // 大于一天就算跨天
			bonusCount++;
			bonusTime = currentTime;
			preferences.edit().putInt("BonusCount", bonusCount).commit();
			preferences.edit().putLong("BonusTime", bonusTime).commit();
		}
	}
	
	
    
    public String getModel(){
    	return Build.MODEL;
    }
    
    public void shareImage(final String imagePath, final String ExtraText, final int score){
    	this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent shareIntent = new Intent (Intent.ACTION_SEND);
		        boolean bShareNullToImage = imagePath == null || imagePath.equals("");
		        if (!bShareNullToImage){
		        	File tmp = new File(imagePath);
		        	bShareNullToImage = !tmp.exists() || !tmp.isFile();
		        }
		        
		        if (bShareNullToImage){
		        	shareIntent.setType("text/plain");
		        		shareIntent.putExtra(Intent.EXTRA_TEXT,
		        			ExtraText + 
		        			"\"" + getString(R.string.app_name) + "\" This game is so AWESOME！" +
		        			"My best score is " + score + "," +
		        			"come and beat me now！" +
		        			"Download from Google Play!" + 
		        			" https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshare");
		        }
		        else
		        {
		        	shareIntent.setType("image/png");
		            shareIntent.putExtra(Intent.EXTRA_STREAM,
		                FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", new File(imagePath)));
		        }
		        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(Intent.createChooser(shareIntent,
		            "Share image using"));
			}
		});
    
	}
    
    
    public void showToastLong(String msg){
    	try{
    		myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, msg));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void showToastShort(String msg){
    	try{
    		myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, msg));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public int getAPILevel(){
    	return API_LEVEL;
    }
    
    public long getPhoneMemory(){
    	return phoneMemory;
    }
    
    public boolean isNotificationOn(){
    	return isNotificationOn;
    }
    
    public void setNotificationStatus(boolean status){
    	isNotificationOn = status;
    	try{
    		prefs.edit().putBoolean("notification", status).commit();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void setNotificationAlarm(){
    		MyReceiver.cancelAll(this);
    	if (isNotificationOn){
    		MyReceiver.add(MainActivity.this, false, 10);
    	}
    }
    
    
    public long _GetPhoneMemory(Context context){
		try{
			ActivityManager   am =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo   mi   =   new ActivityManager.MemoryInfo();
			   am.getMemoryInfo(mi);
			   return mi.availMem>>20;
			}catch(Exception e){
				e.printStackTrace();
				return 0;
			}
	}
    
    public boolean CheckNetworkAccess(){
    	try{
        	NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        	if (ni != null)
       	 return ni.isConnected();
        	else
        		return false;
        	}catch(Exception e){
        		e.printStackTrace();
        		return false;
        	}

    }
    
    public void setAdsFree(boolean b){
		if (adsFree == b){
			return;
		}
		adsFree = b;
		try{
			prefs.edit().putBoolean("adsFree", b).commit();
		}catch(Exception e){
			e.printStackTrace();
		}
    }

	private Store store;

	private Goods[] goodsArray;
	
	IabHelper mHelper;
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	
	Purchase[] purchases;
	
	void InitPurchase(){
		purchases = new Purchase[20];
		for (int i = 0, size = purchases.length; i < size; i++){
			purchases[i] = null;
		}
	}
	
	// keep the purchase in the first free slot
	public void CertifyPurchase(Purchase purchase){
		if (purchase == null){
			return;
		}
		for (int i = 0; i < purchases.length; i ++) {
			if (purchases[i] == null) {
				purchases[i] = purchase;
				break;
			}
		}
	}
	
	// consume and release the stored purchase with this sku
	public void OnCertifySuccess(String sku){
		for (int i = 0, size = purchases.length; i < size; i++) {
			if (purchases[i] != null 
					&& purchases[i].getSku().equals(sku)){
				ConsumePurchase(purchases[i]);
				purchases[i] = null;
				break;
			}
		}
	}

    public void ConsumePurchase(Purchase purchase){
        try {
            if(mHelper == null || purchase == null || mConsumeFinishedListener == null) {
                Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = "
                        + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
                return;
            }

            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    
    public void vibrate(long millis){
    	virbateTime = millis;
    	try{
    		myHandler.sendEmptyMessage(HANDLER_VIBRATE);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public boolean hasInterstitialAdsReady() {
		return DoodleAds.hasInterstitialAdsReady();
	}
    
    
    private static final String ABTest_Prefs_Key = "ABTest_Prefs_Key";
    private static final String ABTest_BoxType_Key = "ABTest_BoxType_Key";
    
	protected int GetBoxABTest() {
		SharedPreferences ABTest_Prefs = getSharedPreferences(ABTest_Prefs_Key, Context.MODE_PRIVATE);
		if (!ABTest_Prefs.contains(ABTest_BoxType_Key)) {
			SharedPreferences settings = getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
			if(settings.contains("first_enter_level_0")) {  //在ABTEST 之前，就进入过游戏了
				ABTest_Prefs.edit().putInt(ABTest_BoxType_Key, 2).commit();
			} else {
				if (Math.random() < 0.5) {   // 新玩家等概率分到 0 或 1 组
					ABTest_Prefs.edit().putInt(ABTest_BoxType_Key, 0).commit();
				} else {
					ABTest_Prefs.edit().putInt(ABTest_BoxType_Key, 1).commit();
				}
			}
		}
		
		return ABTest_Prefs.getInt(ABTest_BoxType_Key, 0);
	}

	protected void SetABTestFlurryName() {
		new FlurryAgent.Builder().withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY");
	}
}
