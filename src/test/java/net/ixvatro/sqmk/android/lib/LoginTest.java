/*
 * Tests the login screen, its dialogs and its requests against a RefusingServer that each test
 * starts on its own port. startServer points gamestore.server at it and resets the example config
 * and LaunchState, and stopServer interrupts tracked request threads before stopping the server.
 * The helpers count progress dialogs as logins, wait for a message dialog while idling the main
 * looper, press screen buttons by index and fill in an account and product for the purchase
 * dialogs.
 */
package net.ixvatro.sqmk.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gamestore.RefusingServer;

import java.net.ServerSocket;

import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.api.model.Account;
import net.ixvatro.sqmk.android.lib.api.model.ProductInfo;
import net.ixvatro.sqmk.android.lib.core.ShutdownManager;
import net.ixvatro.sqmk.android.lib.ui.LaunchState;
import net.ixvatro.sqmk.android.lib.widget.StateImageButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = IXVATROApplication.class)
public class LoginTest {
    /**
     * The message the tests expect whenever the server refuses, whether for a login, a license
     * check or a trial check.
     */
    private static final String ACCOUNT_ERROR = "お客様のコンテンツ利用権に問題があるためアプリを起動することができません。\n詳しくは弊社サポートサイトよりお問い合わせください。";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = RefusingServer.start(0);
        System.setProperty("gamestore.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // config is static and tests change it, so each test starts from a fresh default.
        ExampleLoginActivity.config = ExampleLoginActivity.defaultConfig();
        // LaunchState.started is static; without the reset, a login left running by an earlier
        // test would make Start be ignored.
        LaunchState.reset();
    }

    @After
    public void stopServer() {
        // Request threads are interrupted first, so threads still waiting on the server report
        // nothing once it is gone.
        ShutdownManager.shutdown();
        server.stop(0);
    }

    /** The progress dialogs shown so far: one more each time a login starts. */
    static int logins() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) count++;
        }
        return count;
    }

    static String text(Dialog dialog) {
        // android.R.id.message is the alert dialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the server's answer and returns the message dialog it brought up. */
    static AlertDialog awaitMessage() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the looper so callbacks
        // posted from request threads run.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // ProgressDialog extends AlertDialog, so it must be excluded explicitly; isShowing
            // skips alerts that were already closed.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message");
    }

    private static ExampleLoginActivity screen(Intent intent) {
        return Robolectric.buildActivity(ExampleLoginActivity.class, intent).setup().get();
    }

    /** Presses Start (0) or Exit (1) on the login screen. */
    static void pressButton(LoginActivity screen, int index) {
        ((ViewGroup) screen.findViewById(2)).getChildAt(index).performClick();
    }

    /** A login screen whose server accepts connections and never answers. */
    private static ExampleLoginActivity silentScreen(ServerSocket silent) {
        // This changes the shared static config, so only screens built after this call use the
        // silent server.
        ExampleLoginActivity.config.set("server", "url", "http://127.0.0.1:" + silent.getLocalPort());
        return screen(null);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the click's posted work, such as opening the browser or finishing, happen
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextBrowsed() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and null means nothing was started.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    private static void login(ExampleLoginActivity screen, String product) throws Exception {
        // Sets the account's site, point purchase and upgrade addresses directly, without a real
        // login; a null product leaves no product info.
        screen.appComponent.account = new Account(new JSONObject(
                "{siteUrl:'https://store.example/', pointPurchaseUrl:'https://store.example/points', upgradeUrl:'https://store.example/upgrade'}"));
        screen.appComponent.productInfo = product == null ? null : new ProductInfo(new JSONObject(product));
    }

    @Test
    public void screenIsBuiltFromTheConfig() {
        ExampleLoginActivity screen = screen(null);
        // Orientation 0 is landscape, from horizontal, and 1 below is portrait, from vertical.
        assertEquals(0, screen.getRequestedOrientation());
        // Without logo settings there is no view with id 1.
        assertNull(screen.findViewById(1));
        ViewGroup buttons = (ViewGroup) screen.findViewById(2);
        assertEquals(2, buttons.getChildCount());
        StateImageButton start = (StateImageButton) buttons.getChildAt(0);
        // getCurrent follows the pressed state, so different bitmaps before and after setPressed
        // prove both images were installed.
        Bitmap normal = ((BitmapDrawable) start.getDrawable().getCurrent()).getBitmap();
        start.setPressed(true);
        Bitmap pressed = ((BitmapDrawable) start.getDrawable().getCurrent()).getBitmap();
        assertNotNull(normal);
        assertTrue(normal != pressed);
        assertEquals("ご利用には GAME STORE のアカウントが必要です。", ((TextView) screen.findViewById(3)).getText().toString());

        // The caution text R.string.app_name is resolved as a resource and gives Lapis, and the
        // two logo entries add views, so the button row's parent then has 4 children.
        ExampleLoginActivity.config.set("orientation", "value", "vertical").set("caution", "text", "R.string.app_name")
                .set("sqexlogo", "name", "notify").set("sqexlogo", "type", "drawable")
                .set("gamelogo", "name", "notify").set("gamelogo", "type", "drawable");
        screen = screen(null);
        assertEquals(1, screen.getRequestedOrientation());
        assertNotNull(screen.findViewById(1));
        assertEquals(4, ((ViewGroup) screen.findViewById(2).getParent()).getChildCount());
        assertEquals("Lapis", ((TextView) screen.findViewById(3)).getText().toString());
    }

    @Test
    public void startLogsInAndTheRefusalEndsTheScreen() throws Exception {
        ExampleLoginActivity screen = screen(null);
        // Two presses but a single login: the second press is ignored while the first is under
        // way, which logins() confirms as 1.
        pressButton(screen, 0);
        pressButton(screen, 0);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("認証中です...", shadowOf(progress).getMessage());
        AlertDialog message = awaitMessage();
        assertEquals(ACCOUNT_ERROR, text(message));
        assertEquals(1, logins());
        // The progress dialog must already be gone when the message shows.
        assertFalse(progress.isShowing());
        press(message, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // A context under /empty answers 500 with no body; contexts match by path prefix, so the
        // request path appended after /empty still lands here and post finds no JSON.
        server.createContext("/empty", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        ExampleLoginActivity.config.set("server", "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/empty");
        pressButton(screen(null), 0);
        // An answer with no JSON gives the generic error message.
        assertEquals("エラーです", text(awaitMessage()));
    }

    @Test
    public void exitShowsTheExitMessage() throws Exception {
        ExampleLoginActivity screen = screen(null);
        // Exit (index 1) makes no request, but its message is awaited the same way.
        pressButton(screen, 1);
        AlertDialog message = awaitMessage();
        assertEquals("終了します", text(message));
        press(message, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoLoginAndViewLaunchStartAtOnce() throws Exception {
        // With auto login on, a login starts during setup, and a launch view intent delivered
        // through newIntent starts another.
        ExampleLoginActivity.config.set("login", "auto", "true");
        ActivityController<ExampleLoginActivity> controller = Robolectric.buildActivity(ExampleLoginActivity.class).setup();
        assertEquals(1, logins());
        awaitMessage().dismiss();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gamestore://launch?token=1")));
        assertEquals(2, logins());

        // With auto login off, a plain start adds no login, but a launch view intent at creation
        // still starts one.
        ExampleLoginActivity.config.set("login", "auto", "false");
        screen(null);
        assertEquals(2, logins());
        screen(new Intent(Intent.ACTION_VIEW, Uri.parse("gamestore://launch")));
        assertEquals(3, logins());
    }

    @Test
    public void cancellingTheProgressDialogDropsTheLogin() throws Exception {
        // A ServerSocket that is never accepted from takes the connection but never answers, so
        // the request stays pending.
        try (ServerSocket silent = new ServerSocket(0)) {
            ExampleLoginActivity screen = silentScreen(silent);
            pressButton(screen, 0);
            // The progress dialog is cancelled, then a late ACCOUNT_ERROR is delivered by hand; no
            // message dialog may appear, and Start must work again for a second login.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            screen.appComponent.onLoginFinished(ResultCode.ACCOUNT_ERROR);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            pressButton(screen, 0);
            assertEquals(2, logins());
        }
    }

    @Test
    public void purchaseLicenseAndTrialChecksAreRefused() throws Exception {
        ExampleLoginActivity screen = screen(null);
        // Against the refusing server, the purchase check shows the generic error and the license
        // check shows the account error.
        screen.startPurchaseCheck();
        AlertDialog message = awaitMessage();
        assertEquals("エラーです", text(message));
        message.dismiss();
        screen.checkLicense(false, false);
        message = awaitMessage();
        assertEquals(ACCOUNT_ERROR, text(message));
        message.dismiss();

        // With a trial purchase type the purchase check ends in the account error instead.
        ExampleLoginActivity.config.set("purchase", "type", "TRIAL_REGULAR");
        screen = screen(null);
        screen.startPurchaseCheck();
        message = awaitMessage();
        assertEquals(ACCOUNT_ERROR, text(message));
        message.dismiss();

        // A null server address must still end in the generic error message.
        ExampleLoginActivity.config.set("server", "url", null);
        screen = screen(null);
        screen.checkLicense(true, false);
        assertEquals("エラーです", text(awaitMessage()));
    }

    @Test
    public void pointsSiteAndPaidMemberDialogs() throws Exception {
        ExampleLoginActivity screen = screen(null);
        // A status 1 license holding 120 points against a price of 300 shows both counts, and the
        // negative button opens the point purchase page and finishes the screen.
        login(screen, "{points:300, licenses:[{titleId:'1001', itemId:'1', status:1, points:120}]}");
        screen.showPointsDialog();
        AlertDialog dialog = awaitMessage();
        assertTrue(text(dialog).contains("所持ポイント: 120ポイント\n必要ポイント: 300ポイント"));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("android.intent.action.VIEW https://store.example/points", nextBrowsed());
        assertTrue(screen.isFinishing());

        screen = screen(null);
        login(screen, null);
        // With true, the positive button opens the site; with false, the negative button leads on
        // to the account error message.
        screen.showSiteDialog("confirm", true);
        dialog = awaitMessage();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW https://store.example/", nextBrowsed());
        screen = screen(null);
        screen.showSiteDialog("confirm", false);
        press(awaitMessage(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ACCOUNT_ERROR, text(awaitMessage()));

        screen = screen(null);
        login(screen, null);
        // The positive button opens the upgrade page, while the negative one opens nothing and
        // finishes the screen.
        screen.showPaidMemberNotice();
        press(awaitMessage(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW https://store.example/upgrade", nextBrowsed());
        screen = screen(null);
        screen.showPaidMemberNotice();
        press(awaitMessage(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextBrowsed());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unsupportedDeviceAndNoticeDialogs() throws Exception {
        ExampleLoginActivity screen = screen(null);
        login(screen, null);
        // The unsupported-device dialog's positive button opens the site and finishes the screen.
        screen.showUnsupportedDevice();
        press(awaitMessage(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW https://store.example/", nextBrowsed());
        assertTrue(screen.isFinishing());

        screen = screen(null);
        screen.showNoticeDialog("メンテナンスのお知らせ");
        AlertDialog notice = awaitMessage();
        assertEquals("メンテナンスのお知らせ", text(notice));
        // Closing a notice alone neither finishes the screen nor logs in.
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.isFinishing());
        assertEquals(0, logins());
        // After markStartPending, closing the notice starts the pending login.
        screen.markStartPending();
        screen.showNoticeDialog("メンテナンスのお知らせ");
        press(awaitMessage(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, logins());
    }

    @Test
    public void purchaseMessagesCarryThePoints() throws Exception {
        ExampleLoginActivity screen = screen(null);
        String format = "所持: %d 必要: %d";
        // Without product info, each %d slot comes out empty, not zero.
        assertEquals("所持:  必要: ", screen.formatPurchaseMessage(format));
        login(screen, "{points:300, licenses:[{titleId:'1001', itemId:'1', status:0, points:1200}]}");
        // With a matching title and item, the held count 1200 comes from the license and the
        // needed count 300 from the product, and the confirm text mentions cancelling the
        // purchase.
        assertEquals("所持: 1200 必要: 300", screen.formatPurchaseMessage(format));
        assertTrue(screen.getPurchaseConfirmMessage().contains("購入キャンセル"));
        login(screen, "{points:300, licenses:[{titleId:'1001', itemId:'2', status:0, points:1200}]}");
        // With another item id there is no held count while the needed count stays 300, and the
        // cancel wording is gone.
        assertEquals("所持:  必要: 300", screen.formatPurchaseMessage(format));
        assertFalse(screen.getPurchaseConfirmMessage().contains("購入キャンセル"));
    }

    @Test
    public void terminateStopsTheLogin() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            ExampleLoginActivity screen = silentScreen(silent);
            pressButton(screen, 0);
            // Terminating the application must leave the running login thread interrupted.
            screen.getApplication().onTerminate();
            assertTrue(screen.appComponent.loginThread.isInterrupted());
        }
    }
}
