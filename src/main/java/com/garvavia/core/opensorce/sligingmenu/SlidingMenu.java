/*
 * Stacks a left menu, a right menu and a content layer in one FrameLayout, and moves only the
 * content layer's translationX. setOffset derives everything else from that offset: which menu is
 * visible, how far it has moved and how faded it is. Touches are first screened in
 * onInterceptTouchEvent, which records the down point and decides whether the gesture may move the
 * content. onTouchEvent then drags the content and, on release, snaps it to the nearest of the
 * three positions. mShowing records the target side, so resizes and toggles know where to settle.
 */
package com.garvavia.core.opensorce.sligingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左右侧滑菜单：左菜单和右菜单在内容后面，内容向右移露出左菜单（showMenu），向左移露出右菜单（showSecondaryMenu）。
 * 菜单关着时从屏幕左右边缘横向拖动内容打开菜单；菜单开着时点露出的内容或把它拖回去就关上。
 */
public class SlidingMenu extends FrameLayout {

	private static final int CONTENT = 0, LEFT = 1, RIGHT = 2;

	/**
	 * The menus are added before the content, and FrameLayout draws children in order, so the
	 * content covers the menus until it moves.
	 */
	private final FrameLayout mMenu, mSecondaryMenu, mContent;
	/** 菜单宽度，0 表示宽度的 2/3 */
	private int mMenuWidth;
	/**
	 * Default fade is 0.33 at fully closed. Default parallax moves a menu a quarter of the menu
	 * width.
	 */
	private float mFadeDegree = 0.33f, mScrollScale = 0.25f;
	private boolean mFadeEnabled = true;
	/** 正在显示（或正滑向）的一面 */
	private int mShowing = CONTENT;
	private ValueAnimator mAnimator;
	/** 触摸：按下的位置、按下时内容的位置 */
	private float mDownX, mDownY, mDownOffset;
	/**
	 * mCandidate says whether the current gesture began where it may move the content. mDragging
	 * says whether it has passed the slop horizontally.
	 */
	private boolean mCandidate, mDragging;
	private final int mTouchSlop, mMargin;

	public SlidingMenu(Context context) {
		super(context);
		mMenu = new FrameLayout(context);
		mSecondaryMenu = new FrameLayout(context);
		mContent = new FrameLayout(context);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(mSecondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both menus stay hidden until setOffset moves the content to one side.
		mMenu.setVisibility(View.INVISIBLE);
		mSecondaryMenu.setVisibility(View.INVISIBLE);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The edge zone is 30dp wide: about 60px at density 2.
		mMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
	}

	void setMenu(View view) {
		mMenu.removeAllViews();
		mMenu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void setContent(View view) {
		mContent.removeAllViews();
		mContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 右菜单的布局 */
	public void setSecondaryMenu(int layoutRes) {
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mSecondaryMenu, true);
	}

	/** 按屏幕宽度（像素）定 menu 的菜单宽度：屏幕的 2/3 */
	public void setParam(SlidingMenu menu, int screenWidth) {
		// This sets the width on the menu passed in, which need not be this one. A screen width of
		// 1080 gives 720.
		menu.mMenuWidth = screenWidth * 2 / 3;
		menu.requestLayout();
	}

	/** 菜单关着时变暗的程度，0..1 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	/** 菜单随内容移动的比例：0 不动，1 与内容一起移动 */
	public void setBehindScrollScale(float scale) {
		mScrollScale = scale;
	}

	/** 左菜单或右菜单开着 */
	public boolean isMenuShowing() {
		return mShowing != CONTENT;
	}

	/** 开着菜单就关上，否则打开左菜单 */
	public void toggle() {
		if (isMenuShowing()) {
			showContent(true);
		} else {
			showMenu(true);
		}
	}

	public void showMenu(boolean animate) {
		show(LEFT, animate);
	}

	public void showSecondaryMenu(boolean animate) {
		show(RIGHT, animate);
	}

	public void showContent(boolean animate) {
		show(CONTENT, animate);
	}

	private int menuWidth() {
		// Before the first layout getWidth() is 0, so this also returns 0 until the view has a
		// size.
		return mMenuWidth > 0 ? mMenuWidth : getWidth() * 2 / 3;
	}

	private void show(int side, boolean animate) {
		mShowing = side;
		// A positive offset shifts the content right and uncovers the left menu; a negative one
		// uncovers the right menu.
		float to = side == LEFT ? menuWidth() : side == RIGHT ? -menuWidth() : 0;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Without animation the content jumps straight to the target, after any running animation
		// is cancelled.
		if (!animate) {
			setOffset(to);
			return;
		}
		// The animation starts from the current offset, so a new show call part way through a
		// slide continues smoothly.
		mAnimator = ValueAnimator.ofFloat(mContent.getTranslationX(), to);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	/** 内容移到 x，露出相应的菜单 */
	private void setOffset(float x) {
		int w = menuWidth();
		mContent.setTranslationX(x);
		mMenu.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		mSecondaryMenu.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
		// closed is 1 with the content at 0 and 0 when fully open. With w=720 and x=360, closed is
		// 0.5, so the left menu sits 90px left and has alpha 0.835.
		float closed = w > 0 ? 1 - Math.abs(x) / w : 1;
		// At x=0 the right menu is the one adjusted, but both are INVISIBLE then.
		View menu = x > 0 ? mMenu : mSecondaryMenu;
		menu.setTranslationX((x > 0 ? -1 : 1) * closed * w * mScrollScale);
		menu.setAlpha(mFadeEnabled ? 1 - mFadeDegree * closed : 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// On the first measure menuWidth() is still 0, so two thirds of the offered width is used
		// instead.
		int w = menuWidth() > 0 ? menuWidth() : MeasureSpec.getSize(widthMeasureSpec) * 2 / 3;
		((LayoutParams) mMenu.getLayoutParams()).width = w;
		((LayoutParams) mSecondaryMenu.getLayoutParams()).width = w;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size change moves the open position, so the offset is set again for the side in
		// mShowing.
		setOffset(mShowing == LEFT ? menuWidth() : mShowing == RIGHT ? -menuWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = ev.getY();
			mDownOffset = mContent.getTranslationX();
			mDragging = false;
			// 菜单开着时按在露出的内容上，关着时按在屏幕边缘
			float left = mContent.getLeft() + mDownOffset;
			// While a menu is open, only a press on the content may start a gesture. While closed,
			// only a press within mMargin of either screen edge may.
			mCandidate = isMenuShowing() ? x >= left && x <= left + mContent.getWidth()
					: x < mMargin || x > getWidth() - mMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only when horizontal movement passes the touch slop and beats vertical
			// movement, so vertical scrolling in the content still works.
			if (mCandidate && Math.abs(x - mDownX) > mTouchSlop && Math.abs(x - mDownX) > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mCandidate && isMenuShowing()) {
				showContent(true);
				// A tap on the exposed content closes the menu, and returning true keeps the tap
				// from reaching the content's children.
				return true;
			}
			break;
		}
		// Once dragging, interception makes the rest of the gesture arrive at onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCandidate) {
			// Returning false on a non-candidate DOWN means no further events of that gesture come
			// here.
			return false;
		}
		int w = menuWidth();
		// The offset is the content position at press time plus the finger's travel, clamped to
		// ±w. From 0 with w=720, a 400px move right gives 400.
		float x = Math.max(-w, Math.min(w, mDownOffset + ev.getX() - mDownX));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The slop is checked again because events can arrive here without interception when
			// no child took the DOWN.
			if (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				if (mAnimator != null) {
					mAnimator.cancel();
				}
				setOffset(x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A press and release without a drag while open only closes the menu.
			if (!mDragging && isMenuShowing()) {
				showContent(true);
			} else {
				// The content snaps to whichever position lies past half the menu width. With
				// w=720, an offset of 400 opens the left menu and -200 returns to the content.
				show(x > w / 2f ? LEFT : x < -w / 2f ? RIGHT : CONTENT, true);
			}
			mDragging = false;
			break;
		}
		return true;
	}
}
