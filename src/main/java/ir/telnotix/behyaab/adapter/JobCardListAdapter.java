/*
 * Binds a list of jobs to cards in a RecyclerView, each inflated from the layout id passed in. A
 * card shows the job's title, subtitle, optional HTML notice and logo. It also shows a call button
 * when a first phone exists, a background chosen by priority, and a fav icon that reflects
 * BehyaabApp.savedJobIds. Three listeners per card take this adapter and the position and read the
 * job from jobs when tapped. CardFavSaveListener also calls notifyDataSetChanged, which rebinds
 * every visible card.
 */
package ir.telnotix.behyaab.adapter;

import android.graphics.Color;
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

public class JobCardListAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so the card listeners can read the job at their position; elements are cast
     * to Job on each access.
     */
    ArrayList jobs;
    private int layoutId;

    public JobCardListAdapter(ArrayList jobList, int layoutID) {
        jobs = jobList;
        layoutId = layoutID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createCardHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardJob((JobCardViewHolder) holder, position);
    }

    public JobCardViewHolder createCardHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        JobCardViewHolder viewHolder = new JobCardViewHolder(view);
        return viewHolder;
    }

    /**
     * Every view state is set in both its on and off form, because holders are recycled and would
     * otherwise keep the previous job's visibility, colour or icon.
     */
    public void bindCardJob(JobCardViewHolder holder, int position) {
        holder.title.setText(((Job) jobs.get(position)).title);
        holder.subtitle.setText(((Job) jobs.get(position)).subtitle);
        // Html.fromHtml renders markup, so a notice of "<b>New</b>" shows bold text. A null or ""
        // notice sets GONE, so the view takes no space.
        if (((Job) jobs.get(position)).notice!=null && !((Job) jobs.get(position)).notice.equals("")) {
            holder.notice.setVisibility(View.VISIBLE);
            holder.notice.setText(Html.fromHtml(((Job) jobs.get(position)).notice));
        }
        else holder.notice.setVisibility(View.GONE);
        Picasso.with(BehyaabApp.appContext).load(((Job) jobs.get(position)).logoUrl).placeholder(R.mipmap.ic_no_logo)
                .into(holder.logo);
        // Requires phones to be non-null with at least one element. A first entry of "" means no
        // phone, and the call button is hidden.
        if (!((Job) jobs.get(position)).phones.get(0).equals("")) {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(new CardCallClickListener(this, position));
        }
        else holder.callButton.setVisibility(View.GONE);
        // prioritized jobs get a highlighted card
        if(((Job) jobs.get(position)).priority>0)
            holder.cardView.setCardBackgroundColor(Color.parseColor("#fedde2"));
        else
            holder.cardView.setCardBackgroundColor(Color.parseColor("#eeeeee"));
        // The whole card opens the job's detail screen.
        holder.cardView.setOnClickListener(new CardOpenListener(this, position));
        // A null savedJobIds is treated as no saved jobs, so the icon shows ic_unfaved.
        if (BehyaabApp.savedJobIds!=null && BehyaabApp.savedJobIds.contains(((Job) jobs.get(position)).id))
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
        else
            holder.favIcon.setImageResource(R.mipmap.ic_unfaved);
        holder.favButton.setOnClickListener(new CardFavSaveListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards, so bindCardJob is never reached.
        return jobs == null ? 0 : jobs.size();
    }

}
