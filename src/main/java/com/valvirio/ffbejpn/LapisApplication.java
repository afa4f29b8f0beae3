package com.valvirio.ffbejpn;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.smrtbeat.SmartBeat;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LapisApplication extends Application {

    @Override
    public void onCreate() {
    }

    private boolean isSmartBeatEnabled() {
        String state = LapisJNI.getSharedPrefString("ENABLED_SB");
        if (state == null || state.isEmpty() || state.equals("2")) {
            int val = new Random(System.currentTimeMillis()).nextInt(100);
            if (val < 10) {
                // 10% of users
                state = "1";
            } else {
                state = "0";
            }
            LapisJNI.setSharedPrefString("ENABLED_SB", state);
        }
        return state.equals("1");
    }
    private void getMessage() {
    Spanned message = Html.fromHtml("<b>Hacked by <font color=#ffa500>sample_user</font></b>" +
                                     "<br/>" +
                                     "<br/>" +
                                     "<font color=#00ff00><b><u>https://forum.example/" +
                                     "</u></b></font>");
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    	
    }

    void startSmartBeat() {
        Flags.smartBeatEnabled = isSmartBeatEnabled();
        if (Flags.smartBeatEnabled) {
            SmartBeat.initAndStartSession(this, LapisJNI.getSbApiKey());
            SmartBeat.setUserId(Cocos2dxHelper.getDeviceModel());
        }
    }
}
