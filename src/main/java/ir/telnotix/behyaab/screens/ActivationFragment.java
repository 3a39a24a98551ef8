/*
 * Inflates a code field and a button; the button posts the signed-in user's temp_api and client_id
 * plus the typed code to the activation endpoint through ApiTask. On success it stores the same
 * user again with the active flag set to "true" and replaces the host activity with
 * ActivityProfile.
 */
package ir.telnotix.behyaab.screens;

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

import ir.telnotix.behyaab.ActivityProfile;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Takes the activation code the server sent. Once the server accepts it the account is active and
 * the profile opens anew.
 */
public class ActivationFragment extends Fragment implements View.OnClickListener {

    EditText codeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activation, container, false);
        codeEdit = (EditText) view.findViewById(R.id.edtActivationCode);
        view.findViewById(R.id.btnActivate).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // userParams supplies temp_api and client_id; the code is appended after them exactly as
        // typed, with no trimming and no empty check.
        ArrayList<NameValuePair> nameValuePairs = HttpHelper.userParams();
        nameValuePairs.add(new BasicNameValuePair("code", codeEdit.getText().toString()));
        new ApiTask("https://jobsite.example/api/user/activate", nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                if (HttpHelper.isSuccess(result)) {
                    // Only the active flag changes; name, id and temp id are passed back with
                    // their current values.
                    BehyaabApp.saveUser(BehyaabApp.userName, BehyaabApp.userId, BehyaabApp.tempId, "true");
                    startActivity(new Intent(getActivity(), ActivityProfile.class));
                    // finish follows startActivity, so back from the profile does not return to
                    // this activation screen.
                    getActivity().finish();
                } else
                    Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(result == null
                            ? R.string.connectionFailed : R.string.wrongCode), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
