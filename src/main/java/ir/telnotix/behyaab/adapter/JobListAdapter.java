/*
 * Shows saved Job entries as SavedJobViewHolder rows. Each bind sets the title and a status line,
 * and shows a call button only when the first phone is non-empty. It also attaches listeners that
 * open the job, show its phones or delete it. The delete listener removes from items and from
 * BehaabApp.savedJobIds at the same index, so the two lists must keep the same order.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.Job;

import java.util.ArrayList;

public class JobListAdapter extends RecyclerView.Adapter {

    ArrayList<Job> items;
    private int layoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindJob((SavedJobViewHolder) holder, position);
    }

    public JobListAdapter(ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }


    public SavedJobViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SavedJobViewHolder(view);
    }

    public void bindJob(final SavedJobViewHolder holder, final int position) {
        holder.title.setText(items.get(position).title);

        // subtitle2 must not be null. When it is empty the status is just the subtitle; otherwise
        // "A" and "B" give "A / B".
        if (items.get(position).subtitle2.equals(""))
            holder.status.setText(items.get(position).subtitle);
        else
            holder.status.setText(items.get(position).subtitle + " / " + items.get(position).subtitle2);

        // phones needs at least one element, because get(0) is read without a size check.
        if (!items.get(position).phones.get(0).equals("")) {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(new ShowPhonesClickListener(this, position));
        } else
            holder.callButton.setVisibility(View.GONE);

        holder.card.setOnClickListener(new OpenAdJobClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteSavedJobClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
