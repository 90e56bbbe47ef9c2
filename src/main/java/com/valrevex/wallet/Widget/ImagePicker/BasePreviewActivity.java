/*
 * Shows a full-screen, swipeable preview of a list of PhotoModel items under a top bar with a back
 * button and a current/total counter. onCreate only wires up the views. A subclass must fill
 * photos and position and then call setupPager, which attaches the adapter and jumps to position.
 * Each page is a PhotoPreviewView bound to one photo, and tapping any page slides the top bar away
 * or brings it back.
 */
package com.valrevex.wallet.Widget.ImagePicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.util.PageAnimator;
import com.valrevex.wallet.Widget.ImagePicker.view.PhotoPreviewView;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;

import java.util.List;

/**
 * 预览已选择的图片基类
 */
public class BasePreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout topBar;
    private TextView percentText;
    private ImageButton backButton;
    private ViewPager mViewPager;
    protected List<PhotoModel> photos;
    protected int position;
    /**
     * These boxed Booleans are handed to every page's bind. topBarGone stays null until
     * applyTopBarMode runs.
     */
    private Boolean topBarGone, showSave;
    protected boolean topBarHidden;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public int getCount() {
            // With photos unset, the pager shows no pages rather than failing.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same instance.
            return view == object;
        }

        public View createPageView(ViewGroup container, int position) {
            PhotoPreviewView view = new PhotoPreviewView(BasePreviewActivity.this);
            ((ViewPager) container).addView(view);
            // photos must still hold this index when the pager asks for the page.
            view.bind(photos.get(position), showSave, topBarGone);
            view.setOnClickListener(toggleListener);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photopreview);

        topBar = (RelativeLayout) findViewById(R.id.layout_top_app);
        backButton = (ImageButton) findViewById(R.id.btn_back_app);
        percentText = (TextView) findViewById(R.id.tv_percent_app);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);

        backButton.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(this);

        // Fades this activity in and gives the outgoing one no exit animation.
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);
    }

    /**
     * showSave must be set before the adapter is attached, because pages read it when they are
     * created.
     */
    protected void setupPager(Boolean showSave) {
        this.showSave = showSave;
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Passing false records the mode for new pages but does not make a bar that is already gone
     * visible again.
     */
    protected void applyTopBarMode(Boolean gone) {
        topBarGone = gone;
        if (gone) {
            topBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_app) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        updatePercent();
    }

    protected void updatePercent() {
        // Example: the second of five photos shows "2/5". photos must be non-null here.
        percentText.setText((position + 1) + "/" + photos.size());
    }

    /**
     * setFillAfter(true) keeps the bar where each animation ends, so it stays off screen after
     * sliding up. Only the flag and the animation change; the bar's visibility is never set.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (!topBarHidden) {
                new PageAnimator(getApplicationContext(),
                        R.anim.translate_up).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(topBar);
                topBarHidden = true;
            } else {
                new PageAnimator(getApplicationContext(),
                        R.anim.translate_down_current).setInterpolator(new LinearInterpolator()).setFillAfter(true).startAnimation(topBar);
                topBarHidden = false;
            }
        }

    };

}
