/*
 * A two-position variant of the same seek bar. Progress is kept at 50 or above while it moves, and
 * on release it is animated to 50 or 100 while the listener gets 7 or 14. hintEnabled is false and
 * the constructor only runs initSeekBar, so no popup is built or shown. Step sizes are still
 * computed as in the five-step version and are used by snapProgress and positionHint.
 */
package com.valrevex.wallet.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;

/**
 * 带刻度的SeekBar
 */
public class SeekBar_1 extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "MySeekBar";

	//popupWindow管理的弹出框
	private PopupWindow		mPopup;
	//弹出框移动距离
	private float     		popupXOffset = 0;
	//弹出框移动距离
	private int       		popupYOffset = 0;
	//是否可见
	private boolean	  		hintEnabled	 = false;

	//当前额度
	private int 			currentLimit;
	//最小
	private int 			minLimit;
	//最大
	private int 			maxLimit;

	//显示在界面
	private TextView 		hintText;
	//每一等分的progress单位
	public int 				oneStepLength;
	//每一等分对应的额度间隔
	private int 			limitPerStep;
	//等分
	public int 	segments = SEGMENT_COUNT;
	//等分数五
	private static final int SEGMENT_COUNT = 5;

	private Context context;
	
	//监听器
	private ProgressChangeListener progressChangeListener;
	private DrawListener drawListener;
	
	public interface ProgressChangeListener {//进度改变监听
		void onLimitChanged(int currentLimit);
	}

	public interface DrawListener {
		void onDrawn();
	}
	
	public SeekBar_1(Context context) {
		this(context, null);
	}

	public SeekBar_1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBar_1(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context = context;

		initSeekBar();

	}

	/**
	 * 初始化seekbar，置入参数
	 */
	private void initSeekBar() {
		maxLimit = 1000;
		minLimit = 500;

		setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb));
		setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.layer_seek_bar));
		//seekon粉线在从起点移动出来
		setThumbOffset(0);
		
		setOnSeekBarChangeListener(this);

        oneStepLength = getMax() / SEGMENT_COUNT;
		limitPerStep = (maxLimit - minLimit) / SEGMENT_COUNT;

        LogUtils.i(TAG, "initData oneLength ... " + oneStepLength);
		LogUtils.i(TAG, "initData perNodeLimit ... " + limitPerStep);

		// The listener is already installed, so this passes through onProgressChanged, which
		// leaves 100 alone because it is not below 50.
		setProgress(100);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	    super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * 初始化hint
	 */
	private void initHintPopup() {
		if (progressChangeListener != null) {
			snapProgress(this);
			progressChangeListener.onLimitChanged(currentLimit);
		}
		
		RelativeLayout layout = new RelativeLayout(context);
		hintText = new TextView(context);
		hintText.setTextColor(Color.BLACK);
		hintText.setTextSize(AppUtils.spToPx(context, 13.0F));
		hintText.setText("");
		layout.addView(hintText);

		//创建弹出框
		mPopup = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
		// measure(0, 0) uses unspecified specs, so the content's measured width and height are set
		// before the popup is shown; getHintOffsetX and the y offset read them.
		mPopup.getContentView().measure(0, 0);
	}
	
	/**
	 * 显示一个提示框
	 */
	private void showHintPopup() {
		// With hintEnabled false, this returns without touching the popup.
		if (hintEnabled) {
			mPopup.showAsDropDown(this, (int)getHintOffsetX(getProgress(), mPopup.getContentView()),
					 -(getHeight() + mPopup.getContentView().getMeasuredHeight() + popupYOffset));
		}
	}

	/**
	 * 隐藏弹出框hint
	 */
	private void hideHintPopup() {
	    // The null check lets animateProgress call this when no popup was built.
	    if (mPopup != null && mPopup.isShowing()) {
	    	mPopup.dismiss();
        }
	}
	
	/**
	 * 改变progress时候popwindow的移动
	 * @param progress 进度值
	 * @param target 目标view
	 */
	private float getHintOffsetX(int progress, View target) {
		// Same mapping as the five-step bar: progress 50 on a 400px bar with max 100 and an 80px
		// target gives 200 - 40 = 160.
		return (float)progress * getWidth() / getMax() - (target.getMeasuredWidth() / 2.0F + popupXOffset);
	}
	
	/**
	 * 返回seekBar到最接近档位的值
	 * @param seekBar
	 * @return
	 */
	private int snapProgress(SeekBar seekBar) {
		// Rounds to an odd multiple of oneStepLength; with steps of 20, 47 goes up to 60 and 30
		// goes down to 20.
		int progress = seekBar.getProgress();

		int remainder = progress % oneStepLength;
		//判断须不须要增长
		if (progress/oneStepLength % 2 == 0) {
			//判断是否是最后的seekbar 保持max 不再增长
			if (progress == getMax()) {
				return progress - oneStepLength;
			} else {
				return progress + (oneStepLength - remainder);
			}
		}
		return progress - remainder;
	}

	/**
	 * 按第index个刻度的位置设置目标view的左边距
	 * 位置为oneStepLength + index * 2 * oneStepLength
	 * @param index 刻度序号
	 * @param target 目标view
	 */
	public void positionHint(int index, View target) {
		// Index 0, 1 and 2 map to progress 20, 60 and 100 with a step of 20; the target must use
		// LinearLayout.LayoutParams.
		float offsetValue = getHintOffsetX(oneStepLength + index * 2 * oneStepLength,
				target);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
		layoutParams.setMargins((int) offsetValue, 0, 0, 0);
		target.setLayoutParams(layoutParams);
	}

	// region 回调/手势/popupWindow/动画
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Calling setProgress here re-enters this method with 50, which passes the check, so the
        // recursion stops after one level; a drag to 30, for example, is shown as 50.
        if (progress < 50) {
            setProgress(50);
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
        // Applies the same floor of 50 on touch down, before any drag.
        if (seekBar.getProgress() < 50) {
            seekBar.setProgress(50);
        }
	}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 75 splits the range: a release at 60 animates to 50 and reports 7, and a release at 80
        // animates to 100 and reports 14. The second test is the exact complement of the first, so
        // one branch always runs.
        if(seekBar.getProgress()<=75){
            animateProgress(seekBar.getProgress(),50);
            // The listener is called without a null check, so it must be set before the first
            // touch ends; it fires at once, not when the animation finishes.
            progressChangeListener.onLimitChanged(7);
        }else if(seekBar.getProgress()>75){
            animateProgress(seekBar.getProgress(),100);
            progressChangeListener.onLimitChanged(14);
        }
    }
	
	/**
	 * progress的动画
	 */
	public void animateProgress(int start, int end) {
		AnimatorSet animSet = new AnimatorSet();
		
		// set值才会触发onProgressChanged
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", start, end);
	    animator.setDuration(300);
	    animator.setInterpolator(new AccelerateDecelerateInterpolator());
	    animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
			}
			@Override
			public void onAnimationCancel(Animator animation) {
				hideHintPopup();
			}
		});
	    animSet.playTogether(animator);
	    animSet.start();
	}

	// endregion
	
	// region 回调
	
	public void setProgressChangeListener(
			ProgressChangeListener progressChangeListener) {
		this.progressChangeListener = progressChangeListener;
	}

	public void setOnDrawListener(DrawListener drawListener) {
		this.drawListener = drawListener;
	}
	
	// endregion

	
}
