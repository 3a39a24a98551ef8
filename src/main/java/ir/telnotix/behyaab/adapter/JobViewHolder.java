/*
 * Keeps the views of one job item, found by id once in the constructor so later updates skip the
 * lookup. Every lookup is cast to a fixed widget class. A layout that puts a different widget
 * under one of these ids makes construction throw ClassCastException, and an id missing from the
 * layout leaves that field null.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

public class JobViewHolder extends RecyclerView.ViewHolder {

    public CardView cardView;
    public MyTitleTextView title;
    public MyTextView subtitle;
    public MyTextView notice;
    public LinearLayout callButton;
    public CircleImageView logo;
    public LinearLayout favButton;
    public ImageView favIcon;

    public JobViewHolder(View v) {
        super(v);
        cardView = (CardView) v.findViewById(R.id.listItemCard);
        title = (MyTitleTextView) v.findViewById(R.id.txtSubCatJobTitle);
        subtitle = (MyTextView) v.findViewById(R.id.txtSubCatJobSqSt);
        notice = (MyTextView) v.findViewById(R.id.txtSubCatJobNotice);
        callButton = (LinearLayout) v.findViewById(R.id.btnSubCatCall);
        logo = (CircleImageView) v.findViewById(R.id.imgJobLogo);
        favButton = (LinearLayout) v.findViewById(R.id.btnSubCatFav);
        favIcon = (ImageView) v.findViewById(R.id.imgFav);

    }

}
