/*
 * Runs one JSON POST on its own thread and hands the resulting code back on the main looper.
 * execute builds the URL from the server address in AppSettings and the request class's simple
 * name, registers the thread with ShutdownManager, then starts it. run calls post, turns its
 * answer into a ResultCode and posts the listener call unless the thread was interrupted.
 */
package net.ixvatro.sqmk.android.lib.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

import net.ixvatro.sqmk.android.lib.api.ApiException;
import net.ixvatro.sqmk.android.lib.api.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request to the GAME STORE server in the background and reports its result code on the main thread.
 * The request's class names the API path.
 */
public class RequestTask extends Thread {
    public interface Listener {
        void onRequestFinished(RequestTask task, ResultCode code);
    }

    private final Listener listener;
    public final JSONObject request;
    private final Class<?> requestClass;
    /**
     * Set by execute before start and read by run, so it is null until execute has been called.
     */
    private URL url;

    public RequestTask(Listener listener, JSONObject request, Class<?> requestClass) {
        this.listener = listener;
        this.request = request;
        this.requestClass = requestClass;
    }

    public void execute() throws ApiException {
        // The URL is resolved on the caller's thread, so a malformed server address comes out of
        // execute as ApiException rather than inside the thread. For example, a server address S
        // and a request class named Login give S/Login.
        url = url(requestClass.getSimpleName());
        // The thread is tracked before start, so shutdown can interrupt it even before it runs.
        ShutdownManager.track(this);
        start();
    }

    @Override
    public void run() {
        final ResultCode code = ResultCode.of(post(url, request));
        // The interrupt flag is read only after post returns; an interrupted task never calls its
        // listener.
        if (!isInterrupted()) {
            // Posting to the main looper makes onRequestFinished run on the UI thread, where
            // listeners may show dialogs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinished(RequestTask.this, code);
                }
            });
        }
    }

    static URL url(String path) throws ApiException {
        try {
            return new URL(AppSettings.current().getServerUrl() + "/" + path);
        } catch (MalformedURLException exception) {
            throw new ApiException(exception);
        }
    }

    /**
     * Puts this title and item into a request body.
     */
    public static JSONObject putItem(JSONObject body) throws ApiException {
        try {
            // JSONObject.put returns the same object, so the caller's body is changed in place and
            // returned with both ids from AppSettings.current().
            return body.put("titleId", AppSettings.current().getTitleId()).put("itemId", AppSettings.current().getItemId());
        } catch (JSONException exception) {
            throw new ApiException(exception);
        }
    }

    /**
     * POSTs the body as JSON and returns the server's answer: null when the server can't be reached, an empty
     * object when the answer is empty or isn't JSON.
     */
    static JSONObject post(URL url, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read limits; a timeout is an IOException, so post returns
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Codes of 400 and above are read from the error stream, so an error reply's JSON
            // still reaches the caller. getErrorStream may give null when there is no body, and
            // post then returns an empty object.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return new JSONObject();
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream has no token, and its empty string fails JSON
            // parsing, which also gives an empty object.
            Scanner answer = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = answer.hasNext() ? answer.next() : "";
            in.close();
            return new JSONObject(text);
        } catch (IOException exception) {
            return null;
        } catch (JSONException exception) {
            return new JSONObject();
        }
    }
}
