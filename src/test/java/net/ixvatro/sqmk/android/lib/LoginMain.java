/*
 * Runs the example login once so a person can read the result. It starts a RefusingServer, points
 * gamestore.server at it, builds the screen, and prints its orientation, view count and caution
 * text. It then presses Start, prints the progress message and the message the server's answer
 * brings up, presses OK and prints whether the screen is finishing.
 */
package net.ixvatro.sqmk.android.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gamestore.RefusingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in server and the example login screen, presses Start and prints what the screen and its
 * dialogs show. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IXVATROApplication.class)
public class LoginMain {
    @Test
    public void start() throws Exception {
        // The server is started with port 0, and its actual port is read back from its address.
        HttpServer server = RefusingServer.start(0);
        // The property must be set before the screen is built, because the default config reads it
        // while the screen sets up.
        System.setProperty("gamestore.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ExampleLoginActivity screen = Robolectric.buildActivity(ExampleLoginActivity.class).setup().get();
        ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        System.out.println("screen: orientation " + screen.getRequestedOrientation() + ", " + layout.getChildCount() + " views");
        // View id 3 holds the caution text, as LoginTest also assumes.
        TextView caution = (TextView) screen.findViewById(3);
        System.out.println("caution: " + caution.getText());
        LoginTest.pressButton(screen, 0);
        System.out.println("Start pressed; dialog: " + shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // awaitMessage keeps idling the main looper while the request thread talks to the server,
        // until a non-progress alert is showing.
        AlertDialog message = LoginTest.awaitMessage();
        System.out.println("dialog: " + LoginTest.text(message));
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click's follow-up work run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("OK pressed; screen finishing: " + screen.isFinishing());
        // Shutdown threads are not stopped here, so the server is simply closed at once.
        server.stop(0);
    }
}
