/*
 * Schedules, cancels and shows the come-back reminder. add sets a wake-up alarm whose
 * PendingIntent targets this receiver. When the alarm fires, onReceive posts a notification that
 * opens MainActivity when tapped. cancelAll removes both the pending alarm and any reminder
 * already shown, which works because alarmIntent rebuilds the same PendingIntent on every call.
 */
package com.ixvelor.moving;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

// Reminds the player to come back: an alarm set on leaving the game fires this receiver, which shows a notification
public class MyReceiver extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "reminder";
	private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

	/**
	 * Same request code 0 and same explicit intent each time, so cancel matches what add
	 * scheduled, and a second add replaces the alarm rather than adding one.
	 */
	private static PendingIntent alarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), FLAGS);
	}

	public static void add(Context context, boolean repeat, int hours) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The long constant makes the product long, e.g. 10 hours gives 36,000,000 ms; this serves
		// as both the first delay and the repeat period.
		long interval = hours * AlarmManager.INTERVAL_HOUR;
		long triggerAt = System.currentTimeMillis() + interval;
		if (repeat) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, alarmIntent(context));
		} else {
			am.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context));
		}
	}

	public static void cancelAll(Context context) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android 8 a notification needs an existing channel; creating one with the same
			// id again makes no second channel.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), FLAGS);
		// The fixed id makes a new reminder replace the old one and lets cancelAll find it.
		nm.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(title)
				.setContentText("Come back and play!")
				.setContentIntent(open)
				.setAutoCancel(true)
				.build());
	}
}
