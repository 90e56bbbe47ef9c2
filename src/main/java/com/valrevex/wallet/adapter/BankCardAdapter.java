/*
 * RecyclerView adapter for bound bank cards. Each row inflates item_bank_card, looks up its bank,
 * card and number text views once, and hands the card at its position to the holder. The list is
 * replaced wholesale through setCards, which redraws every row.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BankCardResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.valrevex.wallet.adapter
 * 绑定银行卡列表
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankCardViewHolder> {

    private static final String TAG = BankCardAdapter.class.getSimpleName();
    private Context context;

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private List<BankCardResp> cards;

    public BankCardAdapter(Context context, List<BankCardResp> cards) {
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
        if (cards == null) {
            cards = new ArrayList<>();
        }
        this.context = context;
        this.cards = cards;
    }

    public void setCards(List<BankCardResp> cards) {
        // Unlike the constructor, this does not replace null, so callers must pass a non-null
        // list.
        this.cards = cards;
        notifyDataSetChanged();
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder {
        TextView tvBank;//银行
        TextView tvCard;//绑定的卡
        TextView tvNum;//卡号

        public BankCardViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            tvBank = (TextView) itemView.findViewById(R.id.tv_bank_card_bank);
            tvCard = (TextView) itemView.findViewById(R.id.tv_bank_card_card);
            tvNum = (TextView) itemView.findViewById(R.id.tv_bank_card_num);
        }

        public void bind(BankCardResp info) {
        }
    }

    public BankCardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while still applying the
        // parent's layout params.
        return new BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false));
    }

    public void bindItem(BankCardViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

}
