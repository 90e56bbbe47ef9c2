/*
 * RecyclerView adapter for messages. Each row shows a title, a date and the content, with a red
 * dot for unread items, and forwards row taps to a MessageItemClickListener with the tapped
 * position. Taps read the adapter's listener at click time, so setClickListener also affects rows
 * that already exist.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.MsgResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.valrevex.wallet.adapter
 * 消息列表adapter
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private static final String TAG = MessageAdapter.class.getSimpleName();
    private Context context;

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private List<MsgResp.biz> messages;

    public MessageAdapter(Context context, List<MsgResp.biz> messages) {
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        this.context = context;
        this.messages = messages;
    }

    public void setMessages(List<MsgResp.biz> messages) {
        // This does not replace null, so callers must pass a non-null list.
        this.messages = messages;
        notifyDataSetChanged();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView redDot;//是否读
        TextView tvTitle;//消息的标题
        TextView tvDate;
        TextView contentText;//消息的具体内容
        /**
         * Holds the listener given at creation. onClick reads the adapter's field instead, so this
         * copy does not decide which listener is called.
         */
        MessageItemClickListener clickListener;

        public MessageViewHolder(View itemView, MessageItemClickListener clickListener) {
            super(itemView);
            redDot = (ImageView) itemView.findViewById(R.id.iv_message_red_dot);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_message_date);
            contentText = (TextView) itemView.findViewById(R.id.tv_message_content);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        private void bind(MsgResp.biz info) {
            // The title text comes from the item's desc field.
            String title = info.getDesc();
            String date = info.getCreated_at();
            String content = info.getContent();
            tvTitle.setText(title);
            tvDate.setText(date);
            contentText.setText(content);
        }

        @Override
        public void onClick(View v) {
            // 使用适配器当前的监听器
            if (MessageAdapter.this.clickListener != null) {
                // The position can be RecyclerView.NO_POSITION, for example after the item is
                // removed, so listeners should check it.
                MessageAdapter.this.clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public MessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false), clickListener);
    }

    public void bindItem(MessageViewHolder holder, int position) {
        MsgResp.biz message = messages.get(position);
        // Only an is_read of exactly 1 hides the dot; 0 or any other value shows it. Both branches
        // set the visibility, so a recycled row never keeps the previous item's dot.
        if (message.getIs_read() == 1) {
            holder.redDot.setVisibility(View.GONE);
        } else {
            holder.redDot.setVisibility(View.VISIBLE);
        }
        holder.bind(message);
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private MessageItemClickListener clickListener;

    public MessageItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(MessageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This is a plain interface; unlike LoanRecordClickListener, it does not require onClick.
     */
    public interface MessageItemClickListener {
        void onItemClick(View v, int position);
    }
}
