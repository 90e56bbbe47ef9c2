package com.valrevex.wallet.Widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.pickerview.lib.WheelView;
import com.valrevex.wallet.Widget.pickerview.listener.OnDismissListener;
import com.valrevex.wallet.Widget.pickerview.listener.OnOptionSelectListener;

import java.util.ArrayList;

/**
 * A one-wheel option picker shown as a dialog at the bottom of the screen, with 取消 and 确定.
 * 确定 reports the wheel's index as options1 (options2 and options3 are always 0, there being one
 * wheel) and closes the picker; every way of closing it tells the dismiss listener once.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * The same callback as OnOptionsSelectListener, under the name some screens use.
     */
    public interface OnDateSelectListener {
        void onDateSelected(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final WheelView wheelView;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_picker_view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelView = dialog.findViewById(R.id.wheel_options);
        dialog.findViewById(R.id.btn_picker_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.btn_picker_submit).setOnClickListener(v -> {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wheelView.getCurrentItem(), 0, 0);
            }
            dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
    }

    public void setPicker(ArrayList<T> items) {
        wheelView.setItems(items);
        wheelView.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        wheelView.setCyclic(cyclic);
    }

    /**
     * Whether back and a tap outside close the picker.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        setOnOptionsSelectListener(listener::onDateSelected);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        setOnDismissListener(listener::onOptionSelected);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closing an already closed picker does nothing, so a dismiss listener may call this.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
