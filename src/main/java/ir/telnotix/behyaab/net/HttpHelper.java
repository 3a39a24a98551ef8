package ir.telnotix.behyaab.net;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import ir.telnotix.behyaab.BehyaabApp;

/**
 * Form POSTs to the job site. The "behyaab.server" setting (a system property, off by default)
 * sends every API URL to that address instead, such as the local replacement server in stubs/.
 */
public class HttpHelper {

    public static String apiUrl(String url) {
        String server = System.getProperty("behyaab.server");
        if (server == null)
            return url;
        return url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Returns the body of the answer, or null when there is none or the status is not 200.
     */
    public static String postRequest(String url, List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apiUrl(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * The signed-in user's temp_api / client_id pair, to which a request adds its own values.
     */
    public static ArrayList<NameValuePair> userParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("temp_api", BehyaabApp.tempId));
        nameValuePairs.add(new BasicNameValuePair("client_id", BehyaabApp.userId + ""));
        return nameValuePairs;
    }

    /**
     * Posts and returns the "result" object of the answer, or null when there is no answer that
     * parses.
     */
    public static JSONObject postForResult(String url, List<NameValuePair> params) {
        try {
            String response = postRequest(url, params);
            if (response != null)
                return new JSONObject(response).getJSONObject("result");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isSuccess(JSONObject result) {
        return result != null && result.optString("msg_type").equals("success");
    }
}
