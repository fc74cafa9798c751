/*
 * Sends a URL-encoded form POST on a new thread for each call and passes the reply text to the
 * callback on that thread, not on the UI thread.
 */
package com.velritra.vivo;

import com.velritra.KdTool;
import com.velritra.MyCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class HttpsConn {
    //the reply body goes to cb, or a respCode -1 when there is none
    public static void doPost(final String url, final HashMap<String,String> params, final MyCallback cb){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String re;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String,String> e : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        // A null key or value makes the encoder throw, which ends in the failure
                        // reply just like a network error.
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // A non-2xx status makes getInputStream throw and an empty body makes next()
                    // throw, so both give the fallback below.
                    re = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                    conn.disconnect();
                } catch (Exception e) {
                    KdTool.loge("[doPost]" + e);
                    // respCode is the string "-1", not a number.
                    re = "{\"respCode\":\"-1\"}";
                }
                cb.callback(re);
            }
        }).start();
    }
}
