/*
 * Lets the signed-in user change the name. The field starts from BehyaabApp.userName. The save
 * button trims the text, refuses an empty name with a toast, and otherwise posts it together with
 * HttpHelper.userParams(). On success, the new name is stored through BehyaabApp.saveUser with the
 * current id and token, and the screen closes. On failure, a connection-failed toast is shown and
 * the screen stays open so the user can try again.
 */
package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Edits the user's name on the server and on the device.
 */
public class ActivityEditProfile extends AppCompatActivity implements View.OnClickListener {
    EditText nameEdit;

    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        BehyaabApp.currentActivity = this;
        ActivityContactUs.setUpBackToolbar(this, getString(R.string.editProfile));
        nameEdit = (EditText) findViewById(R.id.edtEditName);
        nameEdit.setText(BehyaabApp.userName);
        findViewById(R.id.btnSaveProfile).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that a name of only spaces counts as empty and is refused.
        final String name = nameEdit.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(BehyaabApp.appContext, getString(R.string.fillFields), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<NameValuePair> nameValuePairs = HttpHelper.userParams();
        nameValuePairs.add(new BasicNameValuePair("name", name));
        new ApiTask("https://jobsite.example/api/user/edit", nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                if (HttpHelper.isSuccess(result)) {
                    // saveUser also reloads the user, so the name takes effect at once. The stored
                    // "active" flag becomes "true" here, whatever it was before.
                    BehyaabApp.saveUser(name, BehyaabApp.userId, BehyaabApp.tempId, "true");
                    finish();
                } else
                    Toast.makeText(BehyaabApp.appContext, getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
