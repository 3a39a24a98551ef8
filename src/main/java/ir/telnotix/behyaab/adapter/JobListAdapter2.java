/*
 * Binds a list of jobs to rows in a RecyclerView, inflated from the layout id given to the
 * constructor. Each row shows the title, subtitle, an optional HTML notice, the logo, a call
 * button when a first phone exists, and a fav icon based on BehyaabApp.savedJobIds. Its listeners
 * hold this adapter and the row position and read jobs only when tapped. FavSaveListener triggers
 * notifyDataSetChanged after a save, so every visible row is rebound.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.R;

import java.util.ArrayList;

public class JobListAdapter2 extends RecyclerView.Adapter {

    /**
     * Read directly by the listeners in this package; each element is cast to Job.
     */
    ArrayList jobs;
    private int layoutId;

    public JobListAdapter2(ArrayList jobList, int layoutID) {
        jobs = jobList;
        layoutId = layoutID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createJobHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJob((JobItemViewHolder) holder, position);
    }

    public JobItemViewHolder createJobHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        JobItemViewHolder viewHolder = new JobItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Both states of each conditional view are set on every bind because recycled holders keep the
     * previous job's state.
     */
    public void bindJob(JobItemViewHolder holder, int position) {
        holder.title.setText(((Job) jobs.get(position)).title);
        holder.subtitle.setText(((Job) jobs.get(position)).subtitle);
        // Null or "" hides the notice with GONE; otherwise its HTML is rendered, so "<i>x</i>"
        // shows italic.
        if (((Job) jobs.get(position)).notice!=null && !((Job) jobs.get(position)).notice.equals("")) {
            holder.notice.setVisibility(View.VISIBLE);
            holder.notice.setText(Html.fromHtml(((Job) jobs.get(position)).notice));
        }
        else holder.notice.setVisibility(View.GONE);
        Picasso.with(BehyaabApp.appContext).load(((Job) jobs.get(position)).logoUrl).placeholder(R.mipmap.ic_no_logo)
                .into(holder.logo);
        // phones must be non-null and non-empty. Only the first entry decides whether the call
        // button shows.
        if (!((Job) jobs.get(position)).phones.get(0).equals("")) {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(new CallClickListener(this, position));
        }
        else holder.callButton.setVisibility(View.GONE);
        // savedJobIds may be null here, and then every row shows ic_unfaved.
        if (BehyaabApp.savedJobIds!=null && BehyaabApp.savedJobIds.contains(((Job) jobs.get(position)).id))
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
        else
            holder.favIcon.setImageResource(R.mipmap.ic_unfaved);
        // The holder is passed so the listener can switch this row's icon immediately.
        holder.favButton.setOnClickListener(new FavSaveListener(this, position, holder));
        holder.cardView.setOnClickListener(new JobOpenListener(this, position));
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

}
