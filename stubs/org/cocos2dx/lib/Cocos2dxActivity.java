// Stand-in for the game engine's activity (not served): a plain Activity with an empty content view where the
// engine would draw.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.writablePath = getFilesDir().getAbsolutePath();
        setContentView(new FrameLayout(this));
    }
}
