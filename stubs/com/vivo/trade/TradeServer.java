//Stand-in for vivo's order server (/vcoin/trade) on 127.0.0.1: a form POST holding cpOrderNumber, orderAmount,
//appId, cpId and signature gets respCode 200 with a new orderNumber and accessKey, others get 400.
//It checks no signature and calls no notifyUrl.
package com.vivo.trade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Scanner;
import java.util.UUID;

public class TradeServer {
    private final HttpServer server;

    //port 0: a free one
    public TradeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                HashMap<String,String> form = new HashMap<String,String>();
                Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("&");
                while (in.hasNext()) {
                    String[] kv = (in.next() + "=").split("=");
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                boolean ok = true;
                for (String key : new String[]{"cpOrderNumber", "orderAmount", "appId", "cpId", "signature"}) {
                    ok = ok && form.get(key) != null && !form.get(key).isEmpty();
                }
                HashMap<String,String> re = new HashMap<String,String>();
                re.put("respCode", ok ? "200" : "400");
                if (ok) {
                    re.put("orderNumber", UUID.randomUUID().toString());
                    re.put("accessKey", UUID.randomUUID().toString());
                }
                byte[] body = new JSONObject(re).toString().getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
    }

    public int getPort(){
        return server.getAddress().getPort();
    }

    public void stop(){
        server.stop(0);
    }
}
