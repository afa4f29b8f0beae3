// Stand-in for the support library's notification builder under its shrunk name (no served library has it):
// hands each call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ai {
    private final Notification.Builder builder;

    public ai(Context context) {
        builder = new Notification.Builder(context);
    }

    public ai a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public ai a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public ai a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public ai a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public ai a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    public ai b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public ai b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public ai b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public ai c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
