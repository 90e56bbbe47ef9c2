/*
 * RecyclerView adapter for loan application steps; each row shows a step icon, a description and a
 * connecting line. bindItem hides the line on the last row, gives the current step the
 * loan_progress_pss icon and gives other steps a numbered icon by position. The holder then writes
 * the step's description. The list is replaced wholesale through setItems.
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
import com.valrevex.wallet.loan.LoanProgressStep;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.valrevex.wallet.adapter
 * 申请借款流程列表adapter
 * 应当是有五行
 */
public class LoanProgressAdapter extends RecyclerView.Adapter<LoanProgressAdapter.LoanProgressViewHolder> {

    private static final String TAG = LoanProgressAdapter.class.getSimpleName();
    private Context context;

    @Override
    public void onBindViewHolder(LoanProgressViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public LoanProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static final int TYPE_LAST = 1;
    public static final int TYPE_NORMAL = 2;

    private List<LoanProgressStep> items;

    public LoanProgressAdapter(Context context, List<LoanProgressStep> items) {
        // A null list becomes an empty one, so counts start at 0 rather than throwing.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.context = context;
        this.items = items;
    }

    public void setItems(List<LoanProgressStep> items) {
        // This does not replace null, so callers must pass a non-null list.
        this.items = items;
        notifyDataSetChanged();
    }

    class LoanProgressViewHolder extends RecyclerView.ViewHolder {
        ImageView stepIcon;//对勾、或者数字
        TextView contentText;//文本说明
        View lineView;//线

        public LoanProgressViewHolder(View itemView) {
            super(itemView);
            stepIcon = (ImageView) itemView.findViewById(R.id.iv_loan_progress_step);
            contentText = (TextView) itemView.findViewById(R.id.tv_loan_progress_content);
            lineView = itemView.findViewById(R.id.v_loan_progress_line);
        }

        public void bind(LoanProgressStep info) {
            // Only the text is set here; the icon, line and backgrounds are chosen in bindItem
            // before this is called.
            String status = info.getDesc();
            contentText.setText(status);
        }
    }

    public LoanProgressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new LoanProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loan_progress, parent, false));
    }

    public void bindItem(LoanProgressViewHolder holder, int position) {
        LoanProgressStep item = items.get(position);
        // For example, with 5 steps, positions 0 to 3 are TYPE_NORMAL and keep the line, while
        // position 4 is TYPE_LAST and hides it.
        if (getItemViewType(position) == TYPE_NORMAL) {
            //常规
            holder.lineView.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_LAST) {
            holder.lineView.setVisibility(View.GONE);
        }
        //步骤图标
        if (item.isCurrentProgress()) {
            // The current step gets the pss icon whatever its position.
            holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_pss);
        } else {
            // Only positions 0 to 4 have icons; a later position keeps whatever background its
            // holder last had.
            switch (position) {
                case 0:
                    holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_first);
                    break;
                case 1:
                    holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_second);
                    break;
                case 2:
                    holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_third);
                    break;
                case 3:
                    holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_fouth);
                    break;
                case 4:
                    holder.stepIcon.setBackgroundResource(R.mipmap.loan_progress_fifth);
                    break;
            }
            // This clears the text background only for steps that are not current. A current
            // step's text background is left as the layout or the last bind set it.
            holder.contentText.setBackgroundResource(0);
        }
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // True only for the final index, for example size 5 and position 4. A one-item list makes
        // position 0 TYPE_LAST, so its line is hidden.
        if (items.size() == position + 1) {
            return TYPE_LAST;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
