/*
 * A plain holder that fromJson fills from one JSON object of the inbox.
 */
package ir.telnotix.behyaab.screens;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the user's inbox.
 */
public class InboxMessage {
    public int id;
    public String title;
    public String text;
    public String date;

    public static InboxMessage fromJson(JSONObject object) throws JSONException {
        InboxMessage message = new InboxMessage();
        // id is required: getInt throws JSONException if it is missing or not a number, while
        // title, text and date fall back to an empty string.
        message.id = object.getInt("id");
        message.title = object.optString("title");
        message.text = object.optString("text");
        message.date = object.optString("date");
        return message;
    }
}
