/*
 * Keeps the saved jobs in the saved_jobs table of behyaab.db. insertJob adds a job or replaces it
 * by job_id, and deleteJob removes it by job_id. getJobs reads the jobs back ordered by the
 * autoincrement _id, which is the order of saving. getJobIds takes its ids from getJobs. Each
 * method opens and closes its own database handle.
 */
package ir.telnotix.behyaab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The saved jobs, kept on the device in the order they were saved, as BehyaabApp.savedJobIds is.
 */
public class JobStore extends SQLiteOpenHelper {

    public JobStore(Context context) {
        super(context, "behyaab.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // job_id is UNIQUE, so the replace in insertJob works per job. phones holds JSON array
        // text.
        db.execSQL("CREATE TABLE saved_jobs (_id INTEGER PRIMARY KEY AUTOINCREMENT, job_id INTEGER UNIQUE,"
                + " title TEXT, subtitle TEXT, subtitle2 TEXT, phones TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertJob(Job job) {
        ContentValues values = new ContentValues();
        values.put("job_id", job.id);
        values.put("title", job.title);
        values.put("subtitle", job.subtitle);
        values.put("subtitle2", job.subtitle2);
        // The phone list is stored as JSON array text, which getJobs reads back through
        // Job.toList.
        values.put("phones", new JSONArray(job.phones).toString());
        SQLiteDatabase db = getWritableDatabase();
        // A replace deletes the old row and inserts a new one. Saving a job again therefore gives
        // it a new _id and moves it to the end of the order.
        db.insertWithOnConflict("saved_jobs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void deleteJob(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("saved_jobs", "job_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public ArrayList<Job> getJobs() {
        ArrayList<Job> jobs = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by _id returns the oldest-saved job first.
        Cursor cursor = db.query("saved_jobs", null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            // Only the id, the titles and the phones are stored. notice, logoUrl and priority keep
            // their Job defaults: "", null and 0.
            Job job = new Job();
            job.id = cursor.getInt(cursor.getColumnIndex("job_id"));
            job.title = cursor.getString(cursor.getColumnIndex("title"));
            job.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
            job.subtitle2 = cursor.getString(cursor.getColumnIndex("subtitle2"));
            try {
                // Phones text that fails to parse leaves the job's empty default list, and the job
                // is still added.
                job.phones = Job.toList(new JSONArray(cursor.getString(cursor.getColumnIndex("phones"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jobs.add(job);
        }
        cursor.close();
        db.close();
        return jobs;
    }

    public ArrayList<Integer> getJobIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Job job : getJobs())
            ids.add(job.id);
        return ids;
    }
}
