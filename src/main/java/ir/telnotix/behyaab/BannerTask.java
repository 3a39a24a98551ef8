/*
 * Fetches the home banner with no parameters. On a successful answer, the "banner" object is shown
 * in the owner's bannerView. The view's tag takes the link, and the WebView loads the image URL.
 */
package ir.telnotix.behyaab;

import android.webkit.WebView;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Shows the home banner; its link goes in the view's tag for MainTouchListener.
 */
class BannerTask extends ApiTask {
    final ActivityMain owner;

    BannerTask(ActivityMain owner) {
        super("https://jobsite.example/api/banner", new ArrayList<NameValuePair>());
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (HttpHelper.isSuccess(result))
            showBanner(owner.bannerView, result.optJSONObject("banner"));
    }

    static void showBanner(WebView view, JSONObject banner) {
        // A missing "banner" object leaves the view and its tag as they were.
        if (banner != null) {
            view.setTag(banner.optString("link"));
            view.loadUrl(banner.optString("image"));
        }
    }
}
