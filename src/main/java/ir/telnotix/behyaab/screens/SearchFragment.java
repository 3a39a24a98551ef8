/*
 * Holds a search form and a result list: onClick checks the form, search posts text, category and
 * optional coordinates through ApiTask, and showResults swaps the form for the results. The form
 * is hidden while a request runs and returns only on failure. On success the static toolbar title
 * and back control of ActivitySearch switch to results mode. Near-me searches read
 * ActivitySearch.lastLocation, which must already hold a fix.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.ActivitySearch;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.MyObject.MyCheckedBox;
import ir.telnotix.behyaab.MyObject.MyMaterialEditText;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.adapter.JobCardListAdapter;
import ir.telnotix.behyaab.net.ApiTask;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * The search form and its results. A "category" extra of the screen's intent, handed on from the
 * home grid, searches that category at once, a single time.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    MyMaterialEditText searchText;
    MyCheckedBox nearMeBox;
    LinearLayout formLayout;
    ProgressBar loadingBar;
    RecyclerView resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchText = (MyMaterialEditText) view.findViewById(R.id.edtSearchText);
        nearMeBox = (MyCheckedBox) view.findViewById(R.id.chkSearchNearMe);
        formLayout = (LinearLayout) view.findViewById(R.id.searchFormLayout);
        loadingBar = (ProgressBar) view.findViewById(R.id.prgSearchLoading);
        resultList = (RecyclerView) view.findViewById(R.id.searchResultList);
        // The layout manager is set once here, so each search only replaces the adapter.
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.btnSearch).setOnClickListener(this);
        // A missing extra reads as 0, meaning no category.
        int category = getActivity().getIntent().getIntExtra("category", 0);
        // Removing the extra from the activity's intent means later calls of onCreateView for the
        // same intent no longer search by themselves.
        getActivity().getIntent().removeExtra("category");
        // Example: a tap on the third grid cell sends category 3, which searches with empty text,
        // category 3 and no coordinates.
        if (category > 0)
            search("", category, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        String text = searchText.getText().toString().trim();
        // With the box checked, near is the last known location and may be null; with it
        // unchecked, near is always null.
        LatLng near = nearMeBox.isChecked() ? ActivitySearch.lastLocation : null;
        // Checks run in order: a checked box with no fix fails first, then empty text with no
        // location, so a checked box with a fix can search with empty text and category 0.
        if (nearMeBox.isChecked() && near == null)
            Toast.makeText(BehyaabApp.appContext, getString(R.string.locationFailed), Toast.LENGTH_SHORT).show();
        else if (text.equals("") && near == null)
            Toast.makeText(BehyaabApp.appContext, getString(R.string.searchEmpty), Toast.LENGTH_SHORT).show();
        else
            search(text, 0, near);
    }

    void search(String text, int category, LatLng near) {
        // The form is hidden first, so its search button cannot start a second request while this
        // one runs.
        formLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("text", text));
        nameValuePairs.add(new BasicNameValuePair("category", category + ""));
        // Coordinates are sent only for a near-me search, as the decimal strings of the double
        // values.
        if (near != null) {
            nameValuePairs.add(new BasicNameValuePair("lat", near.latitude + ""));
            nameValuePairs.add(new BasicNameValuePair("lng", near.longitude + ""));
        }
        new ApiTask("https://jobsite.example/api/job/search", nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // onPostExecute runs on the main thread, so showResults can touch the views
                // directly.
                showResults(result);
            }
        }.execute();
    }

    void showResults(JSONObject result) {
        loadingBar.setVisibility(View.GONE);
        try {
            // Success needs msg_type "success"; a missing jobs array throws into the catch and is
            // then handled like a failed request.
            if (HttpHelper.isSuccess(result)) {
                ArrayList<Job> jobs = Job.listFromJson(result.getJSONArray("jobs"));
                resultList.setAdapter(new JobCardListAdapter(jobs, R.layout.row_job));
                resultList.setVisibility(View.VISIBLE);
                // The toolbar title and back control are static fields of ActivitySearch, so they
                // must be set up before any results arrive.
                ActivitySearch.toolbarTitle.setText(getString(R.string.searchResults));
                ActivitySearch.searchToolbarBack.setVisibility(View.VISIBLE);
                // An empty list still counts as success: the empty list is shown with a noResult
                // toast and the form stays hidden.
                if (jobs.isEmpty())
                    Toast.makeText(BehyaabApp.appContext, getString(R.string.noResult), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure the form comes back with its entries, so the user can edit them and try
        // again.
        formLayout.setVisibility(View.VISIBLE);
        Toast.makeText(BehyaabApp.appContext, getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
    }
}
