/*
 * Binds InboxMessage items to cards showing title, text and date. Binding also consumes the unread
 * state. An id found in BehyaabApp.unreadMessageIds gets the highlight color, is taken off that
 * list and lowers BehyaabApp.newMsgCount by one, so the highlight shows only on the first bind of
 * that message; later rebinds show it grey.
 */
package ir.telnotix.behyaab.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.screens.InboxMessage;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Kept raw, so every element must be an InboxMessage or the casts in bindMessage fail.
     */
    private ArrayList items;
    private int layoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    public MessageListAdapter(ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }


    public MessageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindMessage(final MessageViewHolder holder, final int position) {

        holder.title.setText(((InboxMessage) items.get(position)).title);
        holder.text.setText(((InboxMessage) items.get(position)).text);
        holder.date.setText(((InboxMessage) items.get(position)).date);

        // highlight a message whose id is still pending, then take it off the pending list
        if (BehyaabApp.unreadMessageIds != null) {
            if (BehyaabApp.unreadMessageIds.contains(((InboxMessage) items.get(position)).id)) {
                holder.card.setCardBackgroundColor(Color.parseColor("#fedde2"));
                // Removing by the index from indexOf drops exactly one entry, the first match. An
                // id listed twice therefore needs two binds to clear, and the counter falls once
                // per bind.
                BehyaabApp.unreadMessageIds.remove(BehyaabApp.unreadMessageIds.indexOf(((InboxMessage) items.get(position)).id));
                BehyaabApp.newMsgCount--;
            } else {
                // Grey is set explicitly here so a recycled card does not keep a previous row's
                // highlight.
                holder.card.setCardBackgroundColor(Color.parseColor("#eeeeee"));
            }
        } else {
            // A null pending list leaves every card grey and newMsgCount unchanged.
            holder.card.setCardBackgroundColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
