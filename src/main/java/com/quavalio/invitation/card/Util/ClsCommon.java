/*
 * Shared helpers for ads and the web service: default ad unit ids, a plain AdRequest, a
 * connectivity check, and form posts. CallWebservice and CallWebserviceApps both go to post, which
 * sends the name/value pairs as a UTF-8 form body to WEB_SERVICE_URL plus the method name and
 * returns the reply as text.
 */
package com.quavalio.invitation.card.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ClsCommon {
    // Default ad unit ids (Google's public sample ids), used until the web service gives this app's.
    public static final String ADV_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String ADV_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADV_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    // The address of the web service; the method name is appended to it.
    public static String WEB_SERVICE_URL = "http://127.0.0.1:8089/";

    public static AdRequest GetAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    // params[0] is the web method, then name/value pairs.
    public static String CallWebservice(String... params) {
        return post(params);
    }

    public static String CallWebserviceApps(String... params) {
        return post(params);
    }

    private static String post(String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs start at index 1, and a last name without a value is dropped. For
            // ("InsertClickCount", "ID", "7", "Type", "x") the body is ID=7&Type=x.
            for (int i = 1; i + 1 < params.length; i += 2) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(WEB_SERVICE_URL + params[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // An error status makes getInputStream throw, so it ends in the catch just like a
            // failed connection.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                answer.write(buffer, 0, n);
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers see this fixed text, not null, on any IOException, and have to tell it apart
            // from a real reply.
            return "NetworkException";
        }
    }
}
