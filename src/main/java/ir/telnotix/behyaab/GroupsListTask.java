package ir.telnotix.behyaab;

import android.widget.RadioButton;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Loads the ad groups as the radio buttons of the new ad form; a button's id is its group's id.
 */
class GroupsListTask extends ApiTask {
    final ActivityNewAd owner;

    GroupsListTask(ActivityNewAd owner) {
        super("https://jobsite.example/api/adv/groups", new ArrayList<NameValuePair>());
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        JSONArray groups = HttpHelper.isSuccess(result) ? result.optJSONArray("groups") : null;
        for (int i = 0; groups != null && i < groups.length(); i++) {
            RadioButton button = new RadioButton(owner);
            button.setId(groups.optJSONObject(i).optInt("id"));
            button.setText(groups.optJSONObject(i).optString("title"));
            owner.adTypeGroup.addView(button);
        }
    }
}
