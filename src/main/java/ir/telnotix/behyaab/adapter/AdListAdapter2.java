/*
 * Shows a user's ads in a RecyclerView. Each row shows the ad's text, its image and a verification
 * badge. Rows are inflated from the layout id given to the constructor. Every row gets two click
 * listeners that keep this adapter and the row's position, and read the ad from ads only when
 * tapped. showDeleteDialog builds a non-cancelable confirmation dialog and stores it and its
 * progress bar in package-private fields, so classes in this package that hold the adapter can
 * reach them.
 */
package ir.telnotix.behyaab.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import ir.telnotix.behyaab.Ad;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

import java.util.ArrayList;

public class AdListAdapter2 extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to Ad on each access; a null list gives zero items.
     */
    ArrayList ads;
    int lastPosition;
    Dialog deleteDialog;
    ProgressBar deleteProgress;
    private int layoutId;

    public AdListAdapter2(ArrayList adList, int layoutID) {
        ads = adList;
        layoutId = layoutID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createAdHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAd((UserAdViewHolder) holder, position);
    }

    public UserAdViewHolder createAdHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        UserAdViewHolder viewHolder = new UserAdViewHolder(view);
        return viewHolder;
    }

    /**
     * Each read goes through ads.get(position), so the list must still hold an Ad at that index
     * during binding. Both the badge colour and its text are set in every branch, so a recycled
     * row never keeps the previous ad's badge.
     */
    public void bindAd(UserAdViewHolder holder, int position) {
        holder.title.setText(((Ad) ads.get(position)).title);
        holder.desc.setText(((Ad) ads.get(position)).description);
        holder.days.setText(((Ad) ads.get(position)).days);

        // verified selects the badge. 1 gives adVerified, 2 gives adNotVerified, and any other
        // value, for example 0 or 3, falls through to adWaiting.
        if (((Ad) ads.get(position)).verified == 1) {
            holder.verifiedLayout.setBackgroundColor(Color.parseColor("#40d47e"));
            holder.verifiedText.setText(BehyaabApp.appContext.getString(R.string.adVerified));
        } else if (((Ad) ads.get(position)).verified == 2) {
            holder.verifiedLayout.setBackgroundColor(Color.parseColor("#f5363f"));
            holder.verifiedText.setText(BehyaabApp.appContext.getString(R.string.adNotVerified));
        } else {
            holder.verifiedLayout.setBackgroundColor(Color.parseColor("#f39c12"));
            holder.verifiedText.setText(BehyaabApp.appContext.getString(R.string.adWaiting));
        }

        Picasso.with(BehyaabApp.appContext).load(((Ad) ads.get(position)).imageUrl).placeholder(R.mipmap.ic_no_logo)
                .into(holder.image);
        // Listeners capture the position at bind time, not the Ad itself.
        holder.card.setOnClickListener(new AdItemClickListener(this, position));
        holder.deleteButton.setOnClickListener(new ShowAdClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called, so bindAd never
        // touches ads.
        return ads == null ? 0 : ads.size();
    }

    public void showDeleteDialog(Activity activity, int position) {
        deleteDialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next line.
        deleteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.dialog_delete);
        // Back presses and touches outside do not close the dialog.
        deleteDialog.setCancelable(false);

        LinearLayout btnLayout = (LinearLayout) deleteDialog.findViewById(R.id.deleteAdBtnLayout);
        deleteProgress = (ProgressBar) deleteDialog.findViewById(R.id.prgDeleteAdLoading);

        MyTitleTextView deleteButton = (MyTitleTextView) deleteDialog.findViewById(R.id.btnDeleteAd);
        MyTitleTextView cancelButton = (MyTitleTextView) deleteDialog.findViewById(R.id.btnCancelDelete);

        // The row position is handed on so the confirm listener knows which ad the dialog is for.
        deleteButton.setOnClickListener(new LoadAdClickListener(this, btnLayout, position));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));

        deleteDialog.show();
    }

}
