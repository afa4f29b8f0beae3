// Stand-in for the game engine's helper (not served): the device model and the engine's writable folder.
package org.cocos2dx.lib;

import android.os.Build;

public class Cocos2dxHelper {
    /**
     * Empty until Cocos2dxActivity.onCreate runs, unlike cocos2d-x, whose helper gives null before
     * init.
     */
    static String writablePath = "";

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCocos2dxWritablePath() {
        return writablePath;
    }
}
