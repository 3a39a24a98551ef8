/*
 * Sets up two vertical lists and sends two independent ApiTask requests with the user params, one
 * for the user's ads and one for their messages. Each onPostExecute parses its own answer and
 * installs a new adapter: AdListAdapter2 with the user-ad row, or MessageListAdapter with the
 * message row. The two answers can arrive in either order, and the tasks share nothing except the
 * fragment's list fields.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.Ad;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.adapter.AdListAdapter2;
import ir.telnotix.behyaab.adapter.MessageListAdapter;
import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * The active user's profile: their ads, which can be opened and deleted, and their inbox.
 */
public class UserProfileFragment extends Fragment {

    /**
     * These are kept as fields because the anonymous tasks set the adapters after onCreateView has
     * already returned.
     */
    RecyclerView adList, messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        adList = (RecyclerView) view.findViewById(R.id.userAdList);
        messageList = (RecyclerView) view.findViewById(R.id.userMsgList);
        adList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        new ApiTask("https://jobsite.example/api/user/ads", HttpHelper.userParams()) {
            @Override
            protected void onPostExecute(JSONObject result) {
                ArrayList<Ad> ads = new ArrayList<>();
                try {
                    // A failed answer or a JSONException leaves ads as the empty list, because the
                    // assignment never happens. The list still gets an adapter and simply shows no
                    // rows.
                    if (HttpHelper.isSuccess(result))
                        ads = Ad.listFromJson(result.getJSONArray("ads"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adList.setAdapter(new AdListAdapter2(ads, R.layout.row_user_ad));
            }
        }.execute();
        new ApiTask("https://jobsite.example/api/user/messages", HttpHelper.userParams()) {
            @Override
            protected void onPostExecute(JSONObject result) {
                ArrayList<InboxMessage> messages = new ArrayList<>();
                JSONArray array = HttpHelper.isSuccess(result) ? result.optJSONArray("messages") : null;
                try {
                    // A parse error on one message ends the loop but keeps the messages read
                    // before it; a bad third entry leaves two rows.
                    for (int i = 0; array != null && i < array.length(); i++)
                        messages.add(InboxMessage.fromJson(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageList.setAdapter(new MessageListAdapter(messages, R.layout.row_message));
            }
        }.execute();
        return view;
    }
}
