/*
 * Runs a three-tab bottom bar. The constructor inflates the tab layout into this LinearLayout.
 * initViews then looks up each tab's container, check mark and label, and registers this view as
 * the click handler of the three containers. A click on a container is only forwarded to the
 * BottomBarClickListener, if one is set, and does not change the highlight. The caller must call
 * setLightByPosition or one of the setXSelected methods to move it. Each of those checks exactly
 * one tab and gives its label the highlight colour, while the other two get the base colour.
 */
package com.valrevex.wallet.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevex.wallet.R;

public class ButtonBottomBar extends LinearLayout implements View.OnClickListener {
    RelativeLayout homepageLayout, authLayout, infoLayout;
    CheckedTextView homepageTab, authTab, infoTab;
    TextView homepageText, infoText, tvAuth;
    /**
     * Optional; while it is null, clicks on the tabs are ignored.
     */
    BottomBarClickListener clickListener;

    public interface BottomBarClickListener {
        void onHomepageClick();
        void onAuthClick();
        void onInfoClick();
    }

    public ButtonBottomBar(Context context) {
        this(context, null);
    }

    public ButtonBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true adds the layout's views as children of this bar, so
        // findViewById in initViews can find them; the fields themselves are not bound here.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_button, this, true);

    }

    /**
     * Must run once before any of the selection methods, which dereference these fields and would
     * throw a NullPointerException while they are still null.
     */
    public void initViews() {
        homepageLayout = findViewById(R.id.rl_homepage);
        authLayout = findViewById(R.id.rl_auth);
        infoLayout = findViewById(R.id.rl_info);

        
        homepageTab = findViewById(R.id.ctv_homepage);
        authTab = findViewById(R.id.ctv_auth);
        infoTab = findViewById(R.id.ctv_info);

        homepageText = findViewById(R.id.tv_homepage);
        tvAuth = findViewById(R.id.tv_auth);
        infoText = findViewById(R.id.tv_info);
        
        homepageLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

    }

    /**
     * Maps 0, 1 and 2 to homepage, auth and info; any other value, such as -1 or 3, falls back to
     * the homepage tab.
     */
    public void setLightByPosition(int position) {
        switch(position) {
            case 0:
                setHomepageSelected();
                break;
            case 1:
                setAuthSelected();
                break;
            case 2:
                setInfoSelected();
                break;
            default:
                setHomepageSelected();
                break;
        }
    }

    /**
     * Both the check state and the label colour are set for all three tabs, so the previous
     * selection is cleared whatever it was.
     */
    public void setHomepageSelected() {
        homepageTab.setChecked(true);
        authTab.setChecked(false);
        infoTab.setChecked(false);

        homepageText.setTextColor(Color.parseColor("#FFD700"));
        tvAuth.setTextColor(Color.parseColor("#2C2D2F"));
        infoText.setTextColor(Color.parseColor("#2C2D2F"));
    }

    public void setAuthSelected() {
        homepageTab.setChecked(false);
        authTab.setChecked(true);
        infoTab.setChecked(false);

        homepageText.setTextColor(Color.parseColor("#2C2D2F"));
        tvAuth.setTextColor(Color.parseColor("#FFD700"));
        infoText.setTextColor(Color.parseColor("#2C2D2F"));
    }

    public void setInfoSelected() {
        homepageTab.setChecked(false);
        authTab.setChecked(false);
        infoTab.setChecked(true);

        homepageText.setTextColor(Color.parseColor("#2C2D2F"));
        tvAuth.setTextColor(Color.parseColor("#2C2D2F"));
        infoText.setTextColor(Color.parseColor("#FFD700"));
    }

    @Override
    public void onClick(View v) {
        // Only the three container ids are routed; a click from any other view falls to the
        // default case and does nothing.
        switch(v.getId()) {
            case R.id.rl_homepage:
                if (clickListener != null) {
                    clickListener.onHomepageClick();
                }
                break;
            case R.id.rl_auth:
                if (clickListener != null) {
                    clickListener.onAuthClick();
                }
                break;
            case R.id.rl_info:
                if (clickListener != null) {
                    clickListener.onInfoClick();
                }
                break;
            default:
                break;
        }
    }

    public void setBottomBarClickListener(BottomBarClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
