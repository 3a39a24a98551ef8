/*
 * Binds Ad objects to RecyclerView cards. onCreateViewHolder inflates the layout id given to the
 * constructor into an AdViewHolder. onBindViewHolder then fills the title, description, days and
 * image, and wires a card click that opens the ad.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import ir.telnotix.behyaab.Ad;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;

import java.util.ArrayList;

public class AdListAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the raw list passed in, so every element must be an Ad or binding throws a
     * ClassCastException.
     */
    ArrayList<Ad> items;
    private int layoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAd((AdViewHolder) holder, position);
    }

    public AdListAdapter(ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }


    public AdViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new AdViewHolder(view);
    }

    public void bindAd(final AdViewHolder holder, final int position) {

        holder.title.setText(items.get(position).title);
        holder.desc.setText(items.get(position).description);
        holder.days.setText(items.get(position).days);
        // Picasso loads the image asynchronously and shows ic_no_logo meanwhile, so a recycled
        // holder does not keep the previous row's picture while loading.
        Picasso.with(BehyaabApp.appContext).load(items.get(position).imageUrl).placeholder(R.mipmap.ic_no_logo).into(holder.image);
        // The listener keeps the bind-time index and reads items at that index only when tapped.
        holder.card.setOnClickListener(new AdListClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return items == null ? 0 : items.size();
    }

}
