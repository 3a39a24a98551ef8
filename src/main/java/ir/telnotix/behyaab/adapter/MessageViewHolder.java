/*
 * Caches the four views of an inbox message row, each found by id in the inflated layout, for
 * MessageListAdapter to fill. date and card are package-private, so only classes in this package
 * can reach them. The layout must contain these ids with matching types.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public MyTitleTextView title;
    public MyTextView text;
    MyTextView date;
    CardView card;


    public MessageViewHolder(View itemView) {
        super(itemView);
        title = (MyTitleTextView) itemView.findViewById(R.id.txtUserMsgTitle);
        text = (MyTextView) itemView.findViewById(R.id.txtUserMsgText);
        date = (MyTextView) itemView.findViewById(R.id.txtUserMsgDate);
        card = (CardView) itemView.findViewById(R.id.userMsglistItemCard);


    }

}
