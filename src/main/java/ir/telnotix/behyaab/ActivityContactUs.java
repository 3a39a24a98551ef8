package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The site's contact details.
 */
public class ActivityContactUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        BehyaabApp.currentActivity = this;
        setUpBackToolbar(this, getString(R.string.contactUs));
    }

    /**
     * The back toolbar of a screen without the drawer: its title, a back button that closes the
     * screen, and no search button.
     */
    static void setUpBackToolbar(final AppCompatActivity activity, String title) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbarBack));
        ((TextView) activity.findViewById(R.id.txtToolbarTitle)).setText(title);
        activity.findViewById(R.id.btnSearchToolbarBack).setVisibility(View.GONE);
        activity.findViewById(R.id.btnBackToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
