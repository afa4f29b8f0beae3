/*
 * A static bridge that keeps one Activity and at most one WebView. init must run first, because
 * every other method reaches the activity. showWebView creates the view lazily, places it in the
 * content view with margins, and loads a page. The visibility, zoom and scale calls then work on
 * that same view. The browser helpers send URLs out through an ACTION_VIEW intent.
 */
package com.valvirio.ffbejpn.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * One web view over the game's content, and URLs handed to the browser.
 */
public final class WebViewBridge {
    /**
     * Set by init. The methods below dereference it, so calling them before init throws
     * NullPointerException.
     */
    private static Activity activity;
    private static WebView webView;
    /**
     * These settings are kept outside the view, so values set before the view exists are applied
     * later by showWebView's applySettings call.
     */
    private static boolean gestureEnabled = true;
    private static float scale = 1f;

    public static void init(Activity activity) {
        WebViewBridge.activity = activity;
        // Forgets any earlier view, so the next showWebView builds a new one for this activity.
        webView = null;
    }

    public static void showWebView(final String url, final String body, final float top, final float right, final float bottom, final float left) {
        // The view work is posted to the UI thread, so this call returns before the page starts
        // loading, and isWebViewVisible may still report false right after it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call creates and attaches the view. Later calls reuse it and only
                // reset the margins, settings and content.
                if (webView == null) {
                    webView = new WebView(activity);
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(webView);
                }
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The float insets are truncated to ints. The arguments arrive as top, right,
                // bottom, left, but setMargins takes left, top, right, bottom. For example, top
                // 10.7 and left 4.2 give a 10 px top margin and a 4 px left margin.
                params.setMargins((int) left, (int) top, (int) right, (int) bottom);
                webView.setLayoutParams(params);
                applySettings();
                webView.setVisibility(View.VISIBLE);
                // A null or empty body loads the URL with GET. Otherwise the body's bytes, in the
                // platform default charset, are sent as a POST.
                if (body == null || body.isEmpty()) {
                    webView.loadUrl(url);
                } else {
                    webView.postUrl(url, body.getBytes());
                }
            }
        });
    }

    public static void setWebViewVisible(final boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static boolean isWebViewVisible() {
        // Reads the view on the caller's thread. It returns false both before any view exists and
        // after setWebViewVisible(false), which uses GONE rather than INVISIBLE.
        return webView != null && webView.getVisibility() == View.VISIBLE;
    }

    /** The game may handle the back button itself while no web view is shown. */
    public static boolean canHandleBack() {
        return !isWebViewVisible();
    }

    public static void setGestureEnabled(boolean enabled) {
        // The value is stored first, so it holds even while no view exists. applySettings only
        // touches an existing view.
        gestureEnabled = enabled;
        applySettings();
    }

    public static void setScale(float value) {
        scale = value;
        applySettings();
    }

    /**
     * Turns the built-in zoom controls on or off from gestureEnabled and scales the view equally
     * on both axes. For example, setScale(2) doubles its drawn size around its pivot. Does nothing
     * while no view exists.
     */
    private static void applySettings() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(gestureEnabled);
            webView.setScaleX(scale);
            webView.setScaleY(scale);
        }
    }

    /**
     * Logs and returns false when no installed app handles the ACTION_VIEW intent. Other failures
     * are not caught here.
     */
    public static boolean openInBrowser(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("WebViewBridge", "No browser for " + url);
            return false;
        }
    }

    public static void openUrlWithQuery(String method, String url) {
        // The method is only logged. The URL opens in the browser exactly as with openInBrowser,
        // and that call's result is dropped.
        Log.d("WebViewBridge", "openUrlWithQuery: " + method + " " + url);
        openInBrowser(url);
    }
}
