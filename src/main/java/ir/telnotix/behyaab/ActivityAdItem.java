/*
 * Shows one ad, chosen by the "adId" intent extra. onCreate posts that id as adv_id with an
 * ApiTask. When the answer comes, the loading bar is hidden. On success, the "adv" object is
 * parsed by Ad.fromJson and handed to showAd, which fills the text views and starts the picture
 * load. A failed answer or a JSONException ends in a connection-failed toast. The screen records
 * itself in BehyaabApp.currentActivity on create and on each resume.
 */
package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * One ad, by the "adId" extra.
 */
public class ActivityAdItem extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_item);
        BehyaabApp.currentActivity = this;
        ActivityContactUs.setUpBackToolbar(this, getString(R.string.neededAds));
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // A missing extra reads as 0 and is still sent, as "0". Adding an empty string turns the
        // int into text.
        nameValuePairs.add(new BasicNameValuePair("adv_id", getIntent().getIntExtra("adId", 0) + ""));
        new ApiTask("https://jobsite.example/api/adv/get", nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                findViewById(R.id.prgAdItemLoading).setVisibility(View.GONE);
                try {
                    if (HttpHelper.isSuccess(result)) {
                        showAd(Ad.fromJson(result.getJSONObject("adv")));
                        // Returns so the toast below is only reached when the answer was not a
                        // success or could not be parsed.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(BehyaabApp.appContext, getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    void showAd(Ad ad) {
        ((TextView) findViewById(R.id.txtAdItemTitle)).setText(ad.title);
        ((TextView) findViewById(R.id.txtAdItemDesc)).setText(ad.description);
        ((TextView) findViewById(R.id.txtAdItemDays)).setText(ad.days);
        ((TextView) findViewById(R.id.txtAdItemPhone)).setText(ad.phone);
        ((TextView) findViewById(R.id.txtAdItemAddress)).setText(ad.address);
        // Picasso shows ic_no_logo until the image arrives. imageUrl is null when the ad had no
        // "image" key, because Ad.fromJson reads it with a null fallback.
        Picasso.with(BehyaabApp.appContext).load(ad.imageUrl).placeholder(R.mipmap.ic_no_logo)
                .into((ImageView) findViewById(R.id.imgAdItemPic));
    }
}
