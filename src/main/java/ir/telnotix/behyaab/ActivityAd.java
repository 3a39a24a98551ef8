/*
 * Lists the needed ads. onCreate sets up the back toolbar and a vertical RecyclerView, then starts
 * one ApiTask with no parameters. When the answer arrives, the loading bar is hidden. A successful
 * answer's "ads" array becomes Ad objects, shown through AdListAdapter with the row_ad layout. Any
 * other answer, or an array that fails to parse, ends in a short connection-failed toast.
 */
package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.adapter.AdListAdapter;
import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * The "needed" ads; a row opens the ad.
 */
public class ActivityAd extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, because other screens overwrite the shared current activity in
        // their own onCreate.
        BehyaabApp.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        BehyaabApp.currentActivity = this;
        ActivityContactUs.setUpBackToolbar(this, getString(R.string.neededAds));
        final RecyclerView adList = (RecyclerView) findViewById(R.id.adList);
        adList.setLayoutManager(new LinearLayoutManager(this));
        new ApiTask("https://jobsite.example/api/adv/list", new ArrayList<NameValuePair>()) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // Hidden before the answer is checked, so it goes away on failure as well as on
                // success.
                findViewById(R.id.prgAdLoading).setVisibility(View.GONE);
                try {
                    if (HttpHelper.isSuccess(result)) {
                        adList.setAdapter(new AdListAdapter(Ad.listFromJson(result.getJSONArray("ads")), R.layout.row_ad));
                        // Skips the toast below, so the toast only shows when no adapter was set.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(BehyaabApp.appContext, getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
