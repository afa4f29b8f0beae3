/*
 * Turns the broadcast scheduled by addLocalNotification into a status-bar notification that opens
 * the Lapis activity when tapped. It is posted under the same ID that the alarm carried, so a
 * repeated ID replaces the notification already shown instead of adding a second one.
 */
package com.valvirio.ffbejpn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LapisNotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Falls back to 0 when the extra is absent.
		int id = intent.getIntExtra("NOTIFICATION_ID", 0);
		String title = intent.getStringExtra("TITLE");
		String message = intent.getStringExtra("MESSAGE");
 
		Intent notificationIntent = new Intent(context, Lapis.class);
		// Using the notification ID as the request code keeps each notification's tap intent
		// separate.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
 
		Notification.Builder builder = new Notification.Builder(context);
 
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.notify);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setOngoing(false);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		builder.setTicker(message);
		builder.setVibrate(new long[] { 0 });
 
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id, builder.build());
	}
}
