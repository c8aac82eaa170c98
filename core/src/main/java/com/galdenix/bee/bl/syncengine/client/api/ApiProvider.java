package com.galdenix.bee.bl.syncengine.client.api;

import com.galdenix.lib.i18n.LocaleInstance;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one HTTP request to the activation server: set a GET or a JSON POST, then execute.
 * When the server cannot be reached, execute throws an Exception whose message is the bundle
 * text "ex.conninet", which the callers compare against.
 */
public class ApiProvider {

    private static ApiProvider singleton;
    private String url;
    private String body;

    public static synchronized ApiProvider getInstance() {
        if (singleton == null) {
            singleton = new ApiProvider();
        }
        return singleton;
    }

    public void setRequestGet(String url) {
        this.url = url;
        this.body = null;
    }

    public void setRequestPost(String url, Object post) {
        this.url = url;
        this.body = new Gson().toJson(post);
    }

    /**
     * Returns the response body. An HTTP error status throws with the status and body.
     */
    public String execute() throws Exception {
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            conn.getResponseCode();
        } catch (IOException ex) {
            throw new Exception(LocaleInstance.getInstance().getMessageBL(ApiProvider.class,
                    "ex.conninet"), ex);
        }
        int status = conn.getResponseCode();
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        String response = "";
        if (in != null) {
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                is.transferTo(buf);
                response = buf.toString(StandardCharsets.UTF_8.name());
            }
        }
        if (status >= 400) {
            throw new Exception("HTTP " + status + ": " + response);
        }
        return response;
    }
}
