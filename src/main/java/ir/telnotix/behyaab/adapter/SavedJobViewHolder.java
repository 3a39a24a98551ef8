/*
 * Holds the views of one saved-job row for JobListAdapter: the card that opens the job, the title,
 * a status line, and two LinearLayouts that act as the call and delete buttons. Each is found by
 * id in the inflated layout, which must contain those ids with matching view types.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.R;

public class SavedJobViewHolder extends RecyclerView.ViewHolder {

    public CardView card;
    public MyTitleTextView title;
    public MyTextView status;
    public LinearLayout callButton;
    public LinearLayout deleteButton;

    public SavedJobViewHolder(View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.savedJobCard);
        title = (MyTitleTextView) itemView.findViewById(R.id.txtSavedJobTitle);
        status = (MyTextView) itemView.findViewById(R.id.txtSavedJobSqSt);
        callButton = (LinearLayout) itemView.findViewById(R.id.btnSavedJobCall);
        deleteButton = (LinearLayout) itemView.findViewById(R.id.btnSavedJobDelete);
    }

}
