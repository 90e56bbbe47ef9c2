/*
 * A seek bar that turns its progress into a limit from 500 to 1000 in five steps and shows that
 * limit as text in a popup above the thumb. Every progress change passes through
 * onProgressChanged, whether it comes from a drag, setProgress or the progress animation. That
 * method computes the limit, writes it into the hint TextView, notifies the ProgressChangeListener
 * if one is set, and shows or moves the popup. The step sizes, the hint view and the popup are
 * built in the constructor and shared by all later calls. snapProgress and positionHint both work
 * on odd multiples of one step, which with a max of 100 are 20, 60 and 100.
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
import com.valrevex.wallet.util.LogUtils;

/**
 * 带刻度的SeekBar
 */
public class MySeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "MySeekBar";

	//popupWindow管理的弹出框
	private PopupWindow		mPopup;
	//弹出框移动距离
	private float     		popupXOffset = 0;
	//弹出框移动距离
	private int       		popupYOffset = 0;
	//是否可见
	private boolean	  		hintEnabled	 = true;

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
	
	public MySeekBar(Context context) {
		this(context, null);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters. initSeekBar installs this as listener and sets the step sizes. setProgress
	 * then calls onProgressChanged, which writes to hintText, so initHintPopup must run first.
	 * That callback shows no popup while the bar is in no window, so hideHintPopup finds none.
	 */
	public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context = context;
		initSeekBar();

		initHintPopup();

		// With a max of 100 this is the full bar, so the first hint text reads the top limit of
		// 1000.
		setProgress(100);
		hideHintPopup();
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

        // Both sizes use integer division: with a max of 100 a step is 20 progress units, and each
        // step adds (1000 - 500) / 5 = 100 to the limit. They are computed once, so a later change
        // of max is not picked up.
        oneStepLength = getMax() / SEGMENT_COUNT;
		limitPerStep = (maxLimit - minLimit) / SEGMENT_COUNT;

        LogUtils.i(TAG, "initData oneLength ... " + oneStepLength);
		LogUtils.i(TAG, "initData perNodeLimit ... " + limitPerStep);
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
		hintText.setTextSize(context.getResources().getDimension(R.dimen.seekBar_popupWindow_text_size));
		layout.addView(hintText);
		
		LogUtils.i(TAG, "initHintPopup");

		//创建弹出框
		mPopup = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
	}
	
	/**
	 * 显示一个提示框
	 */
	public void showHintPopup() {
		// A popup needs the window of a bar that is attached; without one a device throws.
		if (hintEnabled && getWindowToken() != null) {
	   	 	LogUtils.i(TAG, "showPopup seekBar.getHeight ... " + getHeight());
	   	 	LogUtils.i(TAG, "showPopup mPopup.getContentView().getMeasuredHeight() ... " + mPopup.getContentView().getMeasuredHeight());
			// A dropdown popup anchors below its view, so the negative y of bar height plus popup
			// height plus popupYOffset lifts it above the bar, while x centres it over the thumb
			// position.
			mPopup.showAsDropDown(this, (int)getHintOffsetX(getProgress(), mPopup.getContentView()),
					 -(getHeight() + mPopup.getContentView().getMeasuredHeight() + popupYOffset));
		}
	}

	/**
	 * 隐藏弹出框hint
	 */
	public void hideHintPopup() {
	    // Checks for null and does nothing when the popup is not showing.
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
		// Maps progress to a pixel x along the bar, then subtracts half the target's measured
		// width plus popupXOffset to centre the target there; for example, progress 60, width 500,
		// max 100 and target width 80 give 300 - 40 = 260.
		return (float)progress * getWidth() / getMax() - (target.getMeasuredWidth() / 2.0F + popupXOffset);
	}
	
	/**
	 * 返回seekBar到最接近档位的值
	 * @param seekBar
	 * @return
	 */
	private int snapProgress(SeekBar seekBar) {
		// Rounds to an odd multiple of the step. With steps of 20, 47 has remainder 7 and even
		// index 2, so it goes up to 60; 30 has odd index 1, so it drops to 20; and 0 to 19 go up
		// to 20.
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
		// Index 0, 1 and 2 give progress 20, 60 and 100 with a step of 20, the same marks
		// snapProgress lands on. The target's layout params must be LinearLayout.LayoutParams or
		// the cast throws.
		float offsetValue = getHintOffsetX(oneStepLength + index * 2 * oneStepLength,
				target);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
		layoutParams.setMargins((int) offsetValue, 0, 0, 0);
		target.setLayoutParams(layoutParams);
	}

	// region 回调/手势/popupWindow/动画

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// 实时更新currentLimit
		int currentLimit;
		// All three branches give progress / step * 100 + 500 with integer division, so the limit
		// drops to the step below: progress 47 gives 2 * 100 + 500 = 700, and anything under 20
		// gives 500.
		if (progress % oneStepLength == 0) {
			currentLimit = progress/oneStepLength * limitPerStep + minLimit;
		} else if (progress/oneStepLength == 0) {
			currentLimit = minLimit;
		} else {
			currentLimit = progress/oneStepLength * limitPerStep + minLimit;
		}

		hintText.setText(currentLimit + "元");
		
		LogUtils.i(TAG, "onProgressChanged currentLimit ... " + currentLimit);
		if (progressChangeListener != null) {
		    progressChangeListener.onLimitChanged(currentLimit);
		}

		// showHintPopup displays the popup when the bar has a window, and update then moves it to
		// follow the current progress.
		if (hintEnabled && mPopup != null) {
			showHintPopup();
			LogUtils.i(TAG, "update mPopup.getHeight ... " + getHeight());
			LogUtils.i(TAG, "update mPopup.getContentView().getMeasuredHeight() ... " + mPopup.getContentView().getMeasuredHeight());
			mPopup.update(this, (int)getHintOffsetX(getProgress(), mPopup.getContentView()),
					-(getHeight() + mPopup.getContentView().getMeasuredHeight() + popupYOffset), -1, -1);
		} else {
			hideHintPopup();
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
				// Only a cancel hides the popup; a finished animation leaves it where
				// onProgressChanged last put it.
				hideHintPopup();
			}
		});
	    animSet.playTogether(animator);
	    animSet.start();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (hintText.getVisibility() == GONE) {
			hintText.setVisibility(VISIBLE);
		}
		showHintPopup();

		// The text is cleared on touch down and refilled by the next onProgressChanged.
		hintText.setText("");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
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

	public TextView getTvLimit() {
		return hintText;
	}

	public void setTvLimit(TextView hintText) {
		// Replacing the view changes where onProgressChanged writes, while the popup keeps showing
		// its original content.
		this.hintText = hintText;
	}

	public PopupWindow getmPopup() {
		return mPopup;
	}

	public void setmPopup(PopupWindow mPopup) {
		this.mPopup = mPopup;
	}
}
