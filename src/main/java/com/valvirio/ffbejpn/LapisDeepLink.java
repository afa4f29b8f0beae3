package com.valvirio.ffbejpn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class LapisDeepLink extends Lapis {
    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        final String scene = uri.getQueryParameter("scene");
        if (!stopped) {
            if (scene != null && !scene.isEmpty()) {
                LapisJNI.setSharedPrefString("keydeep_link_scene", scene);
            } else {
                LapisJNI.setSharedPrefString("keydeep_link_scene", "none");
            }
        }
    }
}
