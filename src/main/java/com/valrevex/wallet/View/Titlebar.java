/*
 * A title bar view that inflates view_title_bar into itself and exposes a title, a back area and a
 * right-side image. Taps on the back area or the image go through one onClick to whichever
 * TitleBarClickListener was set last. setTitleByPosition maps a tab index to a fixed title string.
 */
package com.valrevex.wallet.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;

public class Titlebar  extends RelativeLayout implements View.OnClickListener {
    private LinearLayout backButton;
    private ImageView rightImage;
    private TextView tvTitle;

    public Titlebar(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, so inflation and
        // view lookup happen once, whichever constructor is used.
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        // initViews can find them only after this call.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar,this, true);
        initViews();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        backButton = (LinearLayout) findViewById(R.id.ll_back);
        backButton.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.iv_titlebar_right);
        rightImage.setOnClickListener(this);
    }

    /**
     * While this is null, taps on the back area and the right image do nothing.
     */
    private TitleBarClickListener clickListener;
    public void setTitleBarClickListener(TitleBarClickListener titleBarClickListener) {
        clickListener = titleBarClickListener;
    }
    public interface TitleBarClickListener {
        void onBackClick();
        void onRightClick();
    }
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
    public void hideBackButton() {
        // INVISIBLE keeps the back area's space in the layout, so the title does not shift when
        // the back area is hidden.
        backButton.setVisibility(INVISIBLE);
    }
    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }
    public void setRightImageResource(int drawableId) {
        rightImage.setImageResource(drawableId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (clickListener != null) {
                    clickListener.onBackClick();
                }
                break;
            case R.id.iv_titlebar_right:
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Index 1 gives the auth title and 2 the info title; 0 and any other value, e.g. -1 or 5, give
     * the home page title.
     */
    public void setTitleByPosition(int position) {
        switch (position) {
            case 0:
                tvTitle.setText(AppUtils.getString(R.string.main_bottom_homepage));
                break;
            case 1:
                tvTitle.setText(AppUtils.getString(R.string.main_title_bar_auth));
                break;
            case 2:
                tvTitle.setText(AppUtils.getString(R.string.main_bottom_info));
                break;
            default:
                tvTitle.setText(AppUtils.getString(R.string.main_bottom_homepage));
                break;
        }
    }
}
