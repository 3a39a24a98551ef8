/*
 * Builds the sign-in form and routes its Sign In button to the static signIn, which the sign-up
 * page also calls with its own URL, refusal text and fields. signIn validates the field pairs,
 * posts them through ApiTask, and on success saves the returned name, client_id, temp_api and
 * active values before replacing the activity with ActivityProfile.
 */
package ir.telnotix.behyaab.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.ActivityLogIn;
import ir.telnotix.behyaab.ActivityProfile;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * The sign-in page of ActivityLogIn.
 */
public class SignInFragment extends Fragment implements View.OnClickListener {

    EditText userNameEdit, passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        userNameEdit = (EditText) view.findViewById(R.id.edtSignInUserName);
        passwordEdit = (EditText) view.findViewById(R.id.edtSignInPassword);
        view.findViewById(R.id.btnSignIn).setOnClickListener(this);
        // Both buttons share this listener, and onClick tells them apart by view id.
        view.findViewById(R.id.btnGoToSignUp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Page 1 of ActivityLogIn's pager is the sign-up page, reached without any request.
        if (v.getId() == R.id.btnGoToSignUp)
            ActivityLogIn.loginPager.setCurrentItem(1);
        else
            signIn(getActivity(), "https://jobsite.example/api/user/login", R.string.wrongPassword,
                    "username", userNameEdit, "password", passwordEdit);
    }

    /**
     * Sends the fields as name / field pairs. An account the server signs in is stored and its
     * profile opens; otherwise the page tells the empty field or the server's refusal.
     */
    static void signIn(final Activity activity, String url, final int refusedText, Object... fields) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // fields must alternate a String name and an EditText, with even length, so i steps by
        // two; a wrong type in either slot throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            String value = ((EditText) fields[i + 1]).getText().toString();
            // The first blank or whitespace-only field stops sign-in with one fillFields toast and
            // no request; fields that pass are sent untrimmed.
            if (value.trim().equals("")) {
                Toast.makeText(BehyaabApp.appContext, activity.getString(R.string.fillFields), Toast.LENGTH_SHORT).show();
                return;
            }
            nameValuePairs.add(new BasicNameValuePair((String) fields[i], value));
        }
        new ApiTask(url, nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // A null result means there was no parsable answer and gets connectionFailed; a
                // non-null refusal gets refusedText, wrongPassword here or userExists from
                // sign-up.
                if (HttpHelper.isSuccess(result)) {
                    // The opt getters turn missing keys into an empty string or 0 instead of
                    // throwing.
                    BehyaabApp.saveUser(result.optString("name"), result.optInt("client_id"),
                            result.optString("temp_api"), result.optString("active"));
                    activity.startActivity(new Intent(activity, ActivityProfile.class));
                    // Finishing drops the login screen from the back stack, so back from the
                    // profile does not return to it.
                    activity.finish();
                } else
                    Toast.makeText(BehyaabApp.appContext, activity.getString(result == null
                            ? R.string.connectionFailed : refusedText), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
