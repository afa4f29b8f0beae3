package com.valvirio.ffbejpn;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ai;

public class LapisNotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("NOTIFICATION_ID", 0);
		String title = intent.getStringExtra("TITLE");
		String message = intent.getStringExtra("MESSAGE");
 
		Intent notificationIntent = new Intent(context, Lapis.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
 
		ai builder = new ai(context);
 
		builder.b(true);
		builder.a(contentIntent);
		builder.a(R.drawable.notify);
		builder.a(title);
		builder.b(message);
		builder.a(false);
		builder.b(1);
		builder.c(message);
		builder.a(new long[] { 0 });
 
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id, builder.a());
	}
}
