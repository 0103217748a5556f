/*
 * Robolectric test of the activity's first launch; launch and logs are also shared helpers for the
 * other test classes. Messages the app sends to the game appear in the Unity log tag as
 * Object.method(arg), so the test checks them as plain log lines.
 */
package com.ixvelor.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	static MainActivity launch() {
		// setup drives create, start, resume and visible; idling the main looper then runs the
		// work the activity posted during launch.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Returns only the message text for the tag, in the order it was logged, so tests can use
	 * contains or equals on the result.
	 */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void launchShowsTheOverlayOverThePlayerAndSetsUpTheGame() {
		MainActivity activity = launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The default of 0 keeps the assertion from passing when the launch never writes the
		// value.
		assertEquals(708888888, activity.getSharedPreferences("com.ixvelor.moving.v2.playerprefs", Context.MODE_PRIVATE).getInt("coin_num", 0));
		assertTrue(logs("Unity").contains("Platform.InterstitialLoadedCallBack()"));
		assertTrue(logs("Unity").contains("Platform.VideoAdsReadyCallBack(Admob)"));
	}
}
