/*
 * Caches the views of a user's own ad row: the same kinds of text and image views as AdViewHolder,
 * plus a verification area and a delete button. Every field is found once by id and cast to its
 * declared type.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

public class UserAdViewHolder extends RecyclerView.ViewHolder {

    public CardView card;
    public MyTitleTextView title;
    public MyTextView days;
    public MyTextView desc;
    public CircleImageView image;
    public LinearLayout verifiedLayout;
    public MyTextView verifiedText;
    public ImageButton deleteButton;


    public UserAdViewHolder(View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.listItemUserAd);
        title = (MyTitleTextView) itemView.findViewById(R.id.txtUserAdTitle);
        desc = (MyTextView) itemView.findViewById(R.id.txtUserAdDesc);
        days = (MyTextView) itemView.findViewById(R.id.txtUserAdDays);
        image = (CircleImageView) itemView.findViewById(R.id.imgUserAdPic);
        // The verification views and delete button are found only in this holder, so a list that
        // uses it must inflate a layout containing userAdVerifiedLayout, userAdVerifiedText and
        // btnUserAdDelete.
        verifiedLayout = (LinearLayout) itemView.findViewById(R.id.userAdVerifiedLayout);
        verifiedText = (MyTextView) itemView.findViewById(R.id.userAdVerifiedText);
        deleteButton = (ImageButton) itemView.findViewById(R.id.btnUserAdDelete);
    }

}
