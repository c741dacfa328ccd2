package com.weibo.game.ad.eversdk.http;

import android.content.Context;
import android.os.AsyncTask;

import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Sends one GET of the "url" parameter off the main thread and hands the body, or a failure, to
 * the listener on the main thread. Without a listener the request is still sent.
 */
public class AdResponseTask extends AsyncTask<TaskParams, Void, String> {
    private static final int TIMEOUT = 10 * 1000;
    private OnResponseListener<String> onResponseListener;
    private String errorMsg;

    public AdResponseTask(Context context) {
    }

    public void setOnResponseListener(OnResponseListener<String> onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    @Override
    protected String doInBackground(TaskParams... params) {
        HttpURLConnection connection = null;
        try {
            // The request classes append values unencoded; the URI quotes spaces and other
            // characters that a request line can't carry.
            URL url = new URL(params[0].get("url"));
            URI uri = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null);
            connection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                errorMsg = "HTTP " + code;
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            errorMsg = e.toString();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (onResponseListener == null) {
            return;
        }
        if (response != null) {
            onResponseListener.onSuccess(response);
        } else {
            onResponseListener.onFailure(errorMsg);
        }
    }
}
