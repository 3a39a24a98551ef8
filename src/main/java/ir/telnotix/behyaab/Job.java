/*
 * Holds one job, either parsed from the server's JSON or rebuilt by JobStore. fromJson reads one
 * object, and listFromJson maps an array through it. toList turns a JSON array, such as phones or
 * photos, into a list of strings. The text fields start as empty strings, so a Job made with new
 * has no null text except logoUrl.
 */
package ir.telnotix.behyaab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One job as the server sends it. subtitle2 is the status line shown after subtitle, notice is
 * HTML, and a priority above 0 marks a VIP job.
 */
public class Job {
    public int id;
    public String title = "";
    public String subtitle = "";
    public String subtitle2 = "";
    public String notice = "";
    public String logoUrl;
    public int priority;
    public ArrayList phones = new ArrayList();

    public static Job fromJson(JSONObject object) throws JSONException {
        Job job = new Job();
        // Only "id" is required; getInt throws when it is missing, while every other key has an
        // opt fallback.
        job.id = object.getInt("id");
        job.title = object.optString("title");
        job.subtitle = object.optString("subtitle");
        job.subtitle2 = object.optString("subtitle2");
        job.notice = object.optString("notice");
        job.logoUrl = object.optString("logo", null);
        job.priority = object.optInt("priority");
        job.phones = toList(object.optJSONArray("phones"));
        return job;
    }

    public static ArrayList<Job> listFromJson(JSONArray array) throws JSONException {
        ArrayList<Job> jobs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            jobs.add(fromJson(array.getJSONObject(i)));
        return jobs;
    }

    public static ArrayList toList(JSONArray array) {
        ArrayList list = new ArrayList();
        // A null array gives an empty list. Each element becomes text through optString, so the
        // number 5 is stored as "5".
        for (int i = 0; array != null && i < array.length(); i++)
            list.add(array.optString(i));
        return list;
    }
}
