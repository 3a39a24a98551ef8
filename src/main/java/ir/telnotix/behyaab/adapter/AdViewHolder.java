/*
 * Holds the views of one ad row so AdListAdapter can fill them on each bind without searching the
 * layout again. Every field is found by id once, and the inflated layout must contain listItemAd,
 * txtAdTitle, txtAdDesc, txtAdDays and imgAdPic with matching view types, or the casts fail.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public CardView card;
    public MyTitleTextView title;
    public MyTextView days;
    public MyTextView desc;
    public CircleImageView image;


    public AdViewHolder(View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.listItemAd);
        title = (MyTitleTextView) itemView.findViewById(R.id.txtAdTitle);
        desc = (MyTextView) itemView.findViewById(R.id.txtAdDesc);
        days = (MyTextView) itemView.findViewById(R.id.txtAdDays);
        image = (CircleImageView) itemView.findViewById(R.id.imgAdPic);
    }

}
