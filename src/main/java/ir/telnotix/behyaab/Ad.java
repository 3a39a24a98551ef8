/*
 * Holds one ad parsed from the server's JSON. fromJson reads a single object, and listFromJson
 * maps an array through it in order.
 */
package ir.telnotix.behyaab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One ad. verified is 1 for a verified ad, 2 for a refused one and anything else while it waits.
 * adTypeId is the ad group.
 */
public class Ad {
    public int id;
    public String title;
    public String description;
    public String days;
    public String imageUrl;
    public int verified;
    public String phone;
    public String address;
    public int adTypeId;

    public static Ad fromJson(JSONObject object) throws JSONException {
        Ad ad = new Ad();
        // getInt throws when "id" is missing, so an ad without an id fails the parse. The other
        // fields fall back to an empty string or 0 through the opt calls.
        ad.id = object.getInt("id");
        ad.title = object.optString("title");
        ad.description = object.optString("description");
        ad.days = object.optString("days");
        // The fallback is null rather than an empty string, so an ad with no "image" key has a
        // null imageUrl.
        ad.imageUrl = object.optString("image", null);
        ad.verified = object.optInt("verified");
        ad.phone = object.optString("phone");
        ad.address = object.optString("address");
        ad.adTypeId = object.optInt("adv_type_id");
        return ad;
    }

    public static ArrayList<Ad> listFromJson(JSONArray array) throws JSONException {
        ArrayList<Ad> ads = new ArrayList<>();
        // One element that fails to parse throws, and the whole list is lost with it.
        for (int i = 0; i < array.length(); i++)
            ads.add(fromJson(array.getJSONObject(i)));
        return ads;
    }
}
