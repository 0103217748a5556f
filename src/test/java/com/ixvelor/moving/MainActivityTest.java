package com.ixvelor.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the arithmetic long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void loadingCountsDownAndHides() {
		MainActivity activity = LaunchTest.launch();
		// Right after launch the loading countdown has already started but has less than one
		// second used, so the remaining time falls in (2000, 3000] ms.
		assertTrue(activity.internalGetTimeLeft() > 2000 && activity.internalGetTimeLeft() <= 3000);

		activity.internalHideFakeLoading();
		// The hide is posted to the main thread, so the visibility only changes after the looper
		// runs.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void bannerAndInterstitialShowAndTheGameHearsTheClose() {
		MainActivity activity = LaunchTest.launch();
		assertTrue(activity.hasInterstitialAdsReady());
		activity.internalShowAdsBanner();
		activity.internalHideAdsBanner();
		activity.internalShowAdsInterstitial();
		ShadowLooper.idleMainLooper();

		// containsAll ignores order and any other ad log lines.
		assertTrue(LaunchTest.logs("DoodleAds").containsAll(Arrays.asList("showBanner true", "showBanner false", "showInterstitial")));
		assertTrue(LaunchTest.logs("Unity").contains("Platform.InterstitialClosedCallBack()"));
	}

	@Test
	public void videoAdsShowAndTheGameHearsTheClose() {
		MainActivity activity = LaunchTest.launch();
		assertTrue(activity.internalIsVideoAdsReady());
		activity.internalShowVideoAds();
		ShadowLooper.idleMainLooper();

		assertTrue(LaunchTest.logs("Unity").contains("Platform.VideoAdsClosedCallBack(Admob)"));
	}

	@Test
	public void adsFreeShowsNoAdsAndIsKept() {
		// A first activity stores ads-free and a second one reads it back, which shows the flag
		// outlives the activity instance.
		LaunchTest.launch().setAdsFree(true);
		MainActivity activity = LaunchTest.launch();
		assertTrue(activity.internalIsAdsFree());
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		ShadowLooper.idleMainLooper();

		// With ads-free on, neither request reaches the ad service, so neither line is logged.
		assertFalse(LaunchTest.logs("DoodleAds").contains("showBanner true"));
		assertFalse(LaunchTest.logs("DoodleAds").contains("showInterstitial"));
	}

	@Test
	public void dailyBonusCountsDaysAndIsKept() {
		MainActivity activity = LaunchTest.launch();
		// Trace: a fresh install gives 0; claiming today gives -1 with an already-got count of 0.
		// One day later the count is 1. Claiming that day sets already-got to 1, and one second
		// later the count is again -1.
		assertEquals(0, activity.internalGetBonusCount());
		activity.internalSetBonusCount();
		assertEquals(0, activity.internalGetBonusAlreadyGet());
		assertEquals(-1, activity.internalGetBonusCount());

		long nextDay = System.currentTimeMillis() + DAY;
		assertEquals(1, MainActivity.GetBonusCount(nextDay));
		MainActivity.SetBonusCount(nextDay);
		assertEquals(1, LaunchTest.launch().internalGetBonusAlreadyGet());
		assertEquals(-1, MainActivity.GetBonusCount(nextDay + 1000));
	}

	@Test
	public void reminderIsSetOnLeavingWhenOnAndCancelledOnReturn() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// With reminders off, leaving the game schedules nothing.
		controller.get().setNotificationStatus(false);
		controller.pause().stop();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A new activity reads the stored off setting.
		assertFalse(controller.get().isNotificationOn());
		controller.get().setNotificationStatus(true);
		controller.pause();
		// Turning reminders on and pausing schedules an alarm more than 9 hours ahead; resuming
		// cancels it.
		assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 9 * AlarmManager.INTERVAL_HOUR);
		controller.resume();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void reminderNotificationOpensTheGame() {
		Context context = RuntimeEnvironment.getApplication();
		// Calls the receiver directly with an empty intent, as the alarm would.
		new MyReceiver().onReceive(context, new Intent());

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		// The tap target is checked by the class name in the saved intent.
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void analyticsReachFlurryAndFacebook() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().flurryLogEvent("level_start");
		controller.get().flurryLogEventMap("level_end", "score", "42");
		controller.pause().stop();

		// equals checks the exact order. The builder runs first, then the session starts on start
		// and ends on stop, and the parameter map prints as {score=42}.
		assertEquals(Arrays.asList("build YOUR_FLURRY_API_KEY log=false", "onStartSession YOUR_FLURRY_API_KEY",
				"logEvent level_start", "logEvent level_end {score=42}", "onEndSession"), LaunchTest.logs("Flurry"));
		assertTrue(LaunchTest.logs("Facebook").contains("activateApp YOUR_FACEBOOK_APP_ID"));
	}

	@Test
	public void shareSendsTheTextWithoutAnImageElseTheImage() throws Exception {
		MainActivity activity = LaunchTest.launch();
		// A missing image path still shares: the text starts with the given prefix and carries the
		// score and the store link.
		activity.shareImage("/no/such.png", "Look! ", 42);
		// The started activity is a chooser; the share intent sits in its EXTRA_INTENT.
		Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("Look! ") && text.contains("My best score is 42,"));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.ixvelor.moving"));

		File image = File.createTempFile("score", ".png");
		activity.shareImage(image.getPath(), "Look! ", 42);
		shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", shared.getType());
		Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// An existing file is shared as image/png through a content URI that the resolver can
		// open.
		activity.getContentResolver().openInputStream(stream).close();
	}

	@Test
	public void toastsShowTheirMessageAndNoneForNull() {
		MainActivity activity = LaunchTest.launch();
		// A null message shows no toast, so exactly one toast is counted.
		activity.showToastShort(null);
		activity.showToastLong("Level up");
		ShadowLooper.idleMainLooper();

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrateRunsTheVibrator() {
		MainActivity activity = LaunchTest.launch();
		activity.vibrate(100);
		ShadowLooper.idleMainLooper();

		// A request for 100 ms results in 130 ms recorded on the vibrator.
		assertEquals(130, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void ratingOpensTheStorePageElseSaysTheMarketDoesNotWork() {
		MainActivity activity = LaunchTest.launch();
		activity.internalRating();
		activity.internalMoreGames();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.ixvelor.moving", shadowOf(activity).getNextStartedActivity().getDataString());
		// More-games has nothing to open and only shows a toast.
		assertEquals("no more games", ShadowToast.getTextOfLatestToast());

		// After this, starting an activity that nothing resolves throws, so rating falls back to
		// the Market Not Work toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.internalRating();
		ShadowLooper.idleMainLooper();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceFacts() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 << 20 = 536,870,912 bytes, reported back as 512 MB.
		memory.availMem = 512L << 20;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		MainActivity activity = LaunchTest.launch();
		assertEquals(512, activity.getPhoneMemory());
		assertEquals(Build.MODEL, activity.getModel());
		assertEquals(Build.VERSION.SDK_INT, activity.getAPILevel());
		assertEquals(0, activity.internalGetServerTime());
		assertTrue(activity.CheckNetworkAccess());

		// With no active network, the access check is false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void abGroupIsTwoForAFormerPlayerElseRandomAndKept() {
		MainActivity activity = LaunchTest.launch();
		int group = activity.GetBoxABTest();
		assertTrue(group == 0 || group == 1);
		// The group is stored in its own preferences, so setting the former-player flag afterwards
		// does not change it.
		activity.getSharedPreferences("com.ixvelor.moving.v2.playerprefs", Context.MODE_PRIVATE).edit().putInt("first_enter_level_0", 1).commit();
		assertEquals(group, activity.GetBoxABTest());

		activity.getSharedPreferences("ABTest_Prefs_Key", Context.MODE_PRIVATE).edit().clear().commit();
		// Once the stored group is cleared and the former-player flag is set, the group is always
		// 2.
		assertEquals(2, activity.GetBoxABTest());
	}
}
