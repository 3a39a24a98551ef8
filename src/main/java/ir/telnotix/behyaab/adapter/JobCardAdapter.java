/*
 * Binds Job objects to card rows, using the layout id given to the constructor. Each bind sets the
 * notice, background color, title, subtitle, logo, call button and favorite icon. It then attaches
 * three listeners that keep the adapter and row index: ShowContactsClickListener for phones,
 * FavoriteClickListener for saving and OpenJobClickListener for opening the job.
 * BehyaabApp.savedJobIds is read here and written by FavoriteClickListener, which calls
 * notifyDataSetChanged so every icon is rebound.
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

/**
 * Lists job cards. The favorite icon shows whether the job id is in BehyaabApp.savedJobIds.
 */
public class JobCardAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so the click listeners can read the job at their stored index.
     */
    ArrayList<Job> items;
    private int layoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindJobCard((JobViewHolder) holder, position);
    }

    public JobCardAdapter(ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }


    public JobViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new JobViewHolder(view);
    }

    public void bindJobCard(final JobViewHolder holder, final int position) {

        // A null or empty notice hides the info text. Otherwise the text is rendered as HTML.
        if (items.get(position).notice != null && !items.get(position).notice.equals("")) {
            holder.notice.setVisibility(View.VISIBLE);
            holder.notice.setText(Html.fromHtml(items.get(position).notice));
        } else
            holder.notice.setVisibility(View.GONE);

        // Any priority above 0 gets the same highlight color MessageListAdapter uses for pending
        // messages. Zero or a negative level gets grey.
        if (items.get(position).priority > 0) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#fedde2"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#eeeeee"));
        }

        holder.title.setText(items.get(position).title);
        holder.subtitle.setText(items.get(position).subtitle);

        // The logo loads asynchronously, with ic_no_logo shown until it arrives, so a recycled
        // card does not briefly show another job's logo.
        Picasso.with(BehyaabApp.appContext).load(items.get(position).logoUrl).placeholder(R.mipmap.ic_no_logo).into(holder.logo);

        // Only the first phone is checked, and phones must hold at least one element or get(0)
        // throws. An empty first entry hides the call button.
        if (!items.get(position).phones.get(0).equals("")) {
            holder.callButton.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because holders are recycled; otherwise a hidden
            // or shown state could carry over from another row.
            holder.callButton.setOnClickListener(new ShowContactsClickListener(this, position));
        } else
            holder.callButton.setVisibility(View.GONE);

        // A null savedJobIds list means no job is shown as saved.
        if (BehyaabApp.savedJobIds != null && BehyaabApp.savedJobIds.contains(items.get(position).id))
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
        else
            holder.favIcon.setImageResource(R.mipmap.ic_unfaved);

        // Passing the holder lets the favorite listener switch this row's icon at once, before the
        // full rebind.
        holder.favButton.setOnClickListener(new FavoriteClickListener(this, position, holder));
        holder.cardView.setOnClickListener(new OpenJobClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
