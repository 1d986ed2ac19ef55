/*
 * Fetches the address given (GET) and returns the response body; on any failure it returns an
 * error status, {"status":"error"}, which the service's JSON handling takes as a failed try.
 * fetch() is shared with DecodeKeyTask and PlayRequestTask.
 */
package app.player.support;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SessionInfoTask extends AsyncTask<String, Void, String> {
    public static final String ERROR = "{\"status\":\"error\"}";

    public Context context;

    public SessionInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        return fetch(params[0], null);
    }

    // GET when form is null, else POST of the form as application/x-www-form-urlencoded
    public static String fetch(String address, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
