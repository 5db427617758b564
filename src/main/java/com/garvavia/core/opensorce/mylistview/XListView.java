/*
 * A ListView whose onTouchEvent turns vertical drags at the top of the list into header height,
 * and drags at the bottom into footer padding. Each move is scaled down by OFFSET_RADIO. On
 * release, the gesture is compared with a density-based threshold to decide whether to call the
 * listener. While a refresh or load is running, the matching pull gesture is ignored until the
 * caller calls stopRefresh or stopLoadMore. Header collapse and expand are animated through the
 * header's layout height.
 */
package com.garvavia.core.opensorce.mylistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部在构造时就加上（不能刷新时也在，只是高度为 0），所以点击位置要减去它；底部在 setAdapter 时加在最后。
 * 下拉超过头部高度后松手调用 onRefresh，在底部上拉超过一定距离松手或点击底部调用 onLoadMore（能加载时）。
 */
public class XListView extends ListView {

	/** 手指移动距离与头部、底部伸出距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private LinearLayout mHeaderView, mFooterView;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	private ProgressBar mHeaderProgress, mFooterProgress;
	/** 头部完全露出的高度，超过它松手就刷新 */
	private final int mHeaderHeight;
	/** 底部上拉超过它松手就加载 */
	private final int mPullLoadDelta;
	/**
	 * mPullRefreshing is set on a release past the threshold and cleared only by stopRefresh.
	 * While it is true, header drags are not handled.
	 */
	private boolean mEnablePullRefresh = true, mPullRefreshing;
	/**
	 * mPullLoading is set by startLoadMore and cleared by setPullLoadEnable, which stopLoadMore
	 * calls.
	 */
	private boolean mEnablePullLoad, mPullLoading, mFooterAdded;
	/**
	 * -1 means no reference point since the last up or cancel; the next move only seeds it.
	 */
	private float mLastY = -1;
	/**
	 * The extra bottom padding, in pixels, that an upward pull has added to the footer.
	 */
	private int mFooterPull;
	/**
	 * Kept so that a new header animation can cancel the one still running.
	 */
	private ValueAnimator mAnimator;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Thresholds scale with screen density. At density 2 the header must pass 120px to
		// refresh, and the footer must pass 100px to load.
		mHeaderHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);

		mHeaderView = row(context);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderProgress, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHeaderHint = text(context, "下拉刷新");
		mHeaderTime = text(context, "");
		mHeaderTime.setTextSize(12);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		mHeaderView.addView(texts);
		// The header starts at height 0, which setHeaderHeight also makes INVISIBLE, so it takes
		// no space until pulled.
		setHeaderHeight(0);
		// Added as not selectable, so taps on the header are not reported as item clicks, though
		// it still takes list position 0.
		addHeaderView(mHeaderView, null, false);

		mFooterView = row(context);
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setVisibility(View.GONE);
		mFooterView.addView(mFooterProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
		mFooterHint = text(context, "查看更多");
		mFooterView.addView(mFooterHint);
		// A footer click goes through startLoadMore, which ignores it when loading is disabled or
		// already running.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Runs the disable path so the new footer starts with its hint hidden and not clickable.
		setPullLoadEnable(false);
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// ListView.LayoutParams is required for list header and footer rows, and setHeaderHeight
		// casts to that type.
		row.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private static TextView text(Context context, String s) {
		TextView text = new TextView(context);
		text.setText(s);
		text.setTextColor(0xff666666);
		text.setPadding(10, 10, 10, 10);
		return text;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，并且在使用者加的底部之后
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling collapses the header at once, without animation.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Every footer state is reset here, so stopLoadMore can reuse this method to restore the
		// idle footer.
		mPullLoading = false;
		mFooterView.setPadding(0, 0, 0, 0);
		mFooterPull = 0;
		mFooterHint.setText("查看更多");
		mFooterProgress.setVisibility(View.GONE);
		// 不能加载时底部收起，也不响应点击
		for (int i = 0; i < mFooterView.getChildCount(); i++) {
			// Child 0 is the progress bar and is always hidden here; the hint at index 1 is shown
			// only when enabled.
			mFooterView.getChildAt(i).setVisibility(enable && i > 0 ? View.VISIBLE : View.GONE);
		}
		mFooterView.setClickable(enable);
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so a call at another time cannot collapse a
		// header the user is still pulling.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText("下拉刷新");
			animateHeader(0);
		}
	}

	/** 加载结束，底部恢复 */
	public void stopLoadMore() {
		if (mPullLoading) {
			// Loading only starts while enabled, so passing true restores the same enabled, idle
			// footer.
			setPullLoadEnable(true);
		}
	}

	/** 头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderHeight() {
		// The layout height is read rather than the measured height, so during an animation this
		// returns the last value set.
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		// Negative heights, from upward drags or animation, are clamped to 0.
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
		mHeaderView.setVisibility(lp.height > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void animateHeader(int to) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// The animation starts from the current height, so a collapse after a partial pull does
		// not jump.
		mAnimator = ValueAnimator.ofInt(getHeaderHeight(), to);
		mAnimator.setDuration(300);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void startLoadMore() {
		// Both footer clicks and footer releases come here; this guard stops a second onLoadMore
		// before stopLoadMore is called.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		// The pull padding is cleared so the footer returns to its normal size while loading.
		mFooterView.setPadding(0, 0, 0, 0);
		mFooterPull = 0;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was seen, the first move only sets the reference, giving a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header only grows when the first row is showing and the finger moves down, or
			// when the header is already open so an upward move can shrink it. At density 2, a
			// 90px downward move adds 50px of header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
				// Returning true here consumes the move, so the list does not scroll at the same
				// time.
				return true;
			}
			// getCount includes the header and footer, so this checks that the footer row is
			// visible. A negative deltaY is an upward move. Moving the finger 180px up adds 100px
			// of padding, which at density 2 is not yet past the 100px threshold.
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				mFooterPull = Math.max(0, (int) (mFooterPull - deltaY / OFFSET_RADIO));
				mFooterView.setPadding(0, 0, 0, mFooterPull);
				mFooterHint.setText(mFooterPull > mPullLoadDelta ? "松开载入更多" : "查看更多");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				// Past the threshold, the header animates to exactly mHeaderHeight and stays there
				// until stopRefresh. Below it, the header animates back to 0.
				if (getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText("正在加载...");
					animateHeader(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					animateHeader(0);
				}
			}
			// A footer pull past mPullLoadDelta starts loading. A shorter one drops the padding
			// without animation.
			if (mFooterPull > 0) {
				if (mFooterPull > mPullLoadDelta) {
					startLoadMore();
				} else {
					mFooterView.setPadding(0, 0, 0, 0);
					mFooterPull = 0;
				}
			}
			break;
		}
		// Every event still reaches ListView unless a move was consumed above, so normal scrolling
		// and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
