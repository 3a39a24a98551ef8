package ir.telnotix.behyaab.net;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts to the server in the background; onPostExecute gets the answer's "result" object, or
 * null when there is none.
 */
public class ApiTask extends AsyncTask<Void, Void, JSONObject> {
    private final String url;
    private final List<NameValuePair> params;

    public ApiTask(String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        return HttpHelper.postForResult(url, params);
    }
}
