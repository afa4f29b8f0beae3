/*
 * An ImageView whose setImages installs a two-bitmap StateListDrawable.
 */
package net.ixvatro.sqmk.android.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * 押している間は押下画像を表示するボタン。
 */
public class StateImageButton extends ImageView {
    public StateImageButton(Context context) {
        super(context);
    }

    public void setImages(Bitmap normal, Bitmap pressed) {
        StateListDrawable images = new StateListDrawable();
        images.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), pressed));
        // States are matched in the order they were added, and an empty state set matches
        // anything, so the pressed entry must come first or the normal image would always win.
        images.addState(new int[0], new BitmapDrawable(getResources(), normal));
        setImageDrawable(images);
    }
}
