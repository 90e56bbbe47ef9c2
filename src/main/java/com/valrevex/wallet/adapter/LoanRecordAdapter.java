/*
 * RecyclerView adapter for loan records. Each row shows the status text, the amount with a 元
 * suffix and the creation date, and forwards row taps to a LoanRecordClickListener with the tapped
 * position. Each holder receives the listener when it is created, so setClickListener has to be
 * called before the list creates its rows.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.LoanRecordResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.valrevex.wallet.adapter
 * 借款记录列表adapter
 */
public class LoanRecordAdapter extends RecyclerView.Adapter<LoanRecordAdapter.LoanRecordViewHolder> {

    private static final String TAG = LoanRecordAdapter.class.getSimpleName();
    private Context context;

    @Override
    public void onBindViewHolder(LoanRecordViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public LoanRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private List<LoanRecordResp.biz> records;

    public LoanRecordAdapter(Context context, List<LoanRecordResp.biz> records) {
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
        if (records == null) {
            records = new ArrayList<>();
        }
        this.context = context;
        this.records = records;
    }

    public void setRecords(List<LoanRecordResp.biz> records) {
        // This does not replace null, so callers must pass a non-null list.
        this.records = records;
        notifyDataSetChanged();
    }

    class LoanRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView statusText;//状态（还款、审核中）
        TextView tvMoney;//借款金额
        TextView tvDate;
        /**
         * Holds the adapter's listener as it was when this holder was created; later
         * setClickListener calls do not reach this holder.
         */
        LoanRecordClickListener clickListener;

        public LoanRecordViewHolder(View itemView, LoanRecordClickListener clickListener) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_loan_record_status);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_loan_record_money);
            tvDate = (TextView) itemView.findViewById(R.id.tv_loan_record_date);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        private void bind(LoanRecordResp.biz info) {
            String dateStr = info.getCreated_at();
            // The amount's string form gets the 元 suffix; for example, 500 becomes 500元.
            String moneyStr = info.getLoanamount() + "元";
            String status = info.getDesc();
            tvMoney.setText(moneyStr);
            tvDate.setText(dateStr);
            statusText.setText(status);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION, for example after the item is
                // removed, so listeners should check it.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public LoanRecordViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new LoanRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loan_record, parent, false), clickListener);
    }

    public void bindItem(LoanRecordViewHolder holder, int position) {
        LoanRecordResp.biz record = records.get(position);
        // Every row gets the same loan_record_repay status background, whatever its status text.
        holder.statusText.setBackgroundResource(R.mipmap.loan_record_repay);
        holder.bind(record);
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
        return records.size();
    }

    private LoanRecordClickListener clickListener;

    public LoanRecordClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(LoanRecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Extending View.OnClickListener means implementers must also provide onClick(View). The
     * holders never call it; they only call onItemClick.
     */
    public interface LoanRecordClickListener extends View.OnClickListener {
        void onItemClick(View v, int position);
    }
}
