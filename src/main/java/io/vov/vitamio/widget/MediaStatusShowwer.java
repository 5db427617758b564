/*
 * A playback status overlay that shows a progress bar, the buffer percentage as text, and a
 * secondary bar for buffering. It works in one of two modes. Built from XML, it toggles its own
 * visibility. Built in code, it shows itself in a PopupWindow placed below an anchor view.
 * setAnchorView and setMediaPlayer must be called before show does anything useful. pHandler
 * drives the display: SHOW_PROGRESS refreshes the bar about once per second while shown, and
 * FADE_OUT hides it after a timeout. The seek listener pauses the refresh and mutes music while
 * the user drags.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavia.cn.main.R;

import io.vov.utils.Log;
import io.vov.utils.StringUtils;

public class MediaStatusShowwer extends FrameLayout {
  /**
   * Timeout in milliseconds used by show() and again after a drag ends.
   */
  private static final int sDefaultTimeout = 3000;

  /**
   * FADE_OUT and SHOW_PROGRESS are the message codes handled by pHandler.
   */
  private static final int FADE_OUT = 1;

  private static final int SHOW_PROGRESS = 2;

  private MediaController.MediaPlayerControl pPlayer;

  private Context           pContext;
  private PopupWindow       pWindow;
  private View              pAnchor;
  private View              pRoot;
  private ProgressBar       showProgress;
  private long              pDuration;
  private TextView          showFig;
  private TextView          showPer;
  private boolean           pShowing;
  private boolean           pDragging;
  private boolean           pInstantSeeking = true;
  private AudioManager      mAM;
  private OutlineTextView   pInfoView;
  private int               pAnimStyle;
  /**
   * Set only by the two-argument constructor used during XML inflation; it decides between
   * toggling visibility and using the PopupWindow.
   */
  private boolean           pFromXml        = false;

  public MediaStatusShowwer(Context context) {
    super(context);
    // pFromXml is still false here and initController always returns true, so this constructor
    // always creates the popup.
    if (!pFromXml && initController(context))
      initFloatingWindow();
  }

  public MediaStatusShowwer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Pointing pRoot at this lets onFinishInflate look up the inflated child widgets.
    pRoot = this;
    pFromXml = true;
    initController(context);
  }

  private boolean initController(Context context) {
    pContext = context;
    mAM = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
    return true;
  }

  @Override
  public void onFinishInflate() {
    if (pRoot != null)
      initControllerView(pRoot);
  }

  private void initFloatingWindow() {
    pWindow = new PopupWindow(pContext);
    pWindow.setFocusable(false);
    pWindow.setBackgroundDrawable(null);
    pWindow.setOutsideTouchable(true);
    // Default animation; setAnimationStyle replaces it, and show applies it each time the popup
    // appears.
    pAnimStyle = android.R.style.Animation;
  }

  /**
   * Set the view that acts as the anchor for the control view. This can for example be a VideoView, or your Activity's main view.
   * 
   * @param view The view to which to anchor the controller when it is visible.
   */
  public void setAnchorView(View view) {
    pAnchor = view;
    // In popup mode the layout is inflated into this FrameLayout, and inflate returns that root,
    // so this view becomes the popup content at full width.
    if (!pFromXml) {
      removeAllViews();
      pRoot = makeControllerView();
      pWindow.setContentView(pRoot);
      pWindow.setWidth(LayoutParams.FILL_PARENT);
      pWindow.setHeight(LayoutParams.WRAP_CONTENT);
    }
    initControllerView(pRoot);
  }

  /**
   * Create the view that holds the widgets that control playback. Derived classes can override this to create their own.
   * 
   * @return The controller view.
   */
  protected View makeControllerView() {
    return ((LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mediastatusshowwer, this);
  }

  /**
   * Any id that is missing leaves its field null. The max of 1000 makes progress a per-mille
   * fraction of the duration.
   */
  private void initControllerView(View v) {
    showPer = (TextView) v.findViewById(R.id.showper);
    showFig = (TextView) v.findViewById(R.id.showfag);
    showProgress = (ProgressBar) v.findViewById(R.id.showbar);

    if (showProgress != null) {
      if (showProgress instanceof SeekBar) {
        SeekBar seeker = (SeekBar) showProgress;
        seeker.setOnSeekBarChangeListener(mSeekListener);
        seeker.setThumbOffset(1);
      }
      showProgress.setMax(1000);
    }
  }

  public void setMediaPlayer(MediaController.MediaPlayerControl player) {
    pPlayer = player;
  }

  /**
   * Show the controller on screen. It will go away automatically after 3 seconds of inactivity.
   */
  public void show() {
    show(sDefaultTimeout);
  }

  /**
   * Set the AnimationStyle attribute for this controller's window.
   * 
   * @param animationStyle the animation style to set.
   */
  public void setAnimationStyle(int animationStyle) {
    pAnimStyle = animationStyle;
  }

  /**
   * Show the controller on screen. It will go away automatically after 'timeout' milliseconds of inactivity.
   * 
   * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is called.
   */
  public void show(int timeout) {
    // While already showing, only the FADE_OUT delay is set again from this timeout.
    if (!pShowing && pAnchor != null && pAnchor.getWindowToken() != null) {
      // Nothing appears until the anchor is attached to a window, which gives it a non-null token.
      // Even then, the FADE_OUT timer below is still rearmed.
      if (showFig != null)
        showFig.requestFocus();

      if (pFromXml)
        setVisibility(View.VISIBLE);
      else {
        int[] location = new int[2];

        pAnchor.getLocationOnScreen(location);
        // The popup's top-left is the anchor's bottom-left in screen coordinates. For example, an
        // anchor at (0,100) that is 300 tall puts the popup at (0,400).
        Rect anchorRect = new Rect(location[0], location[1], location[0] + pAnchor.getWidth(), location[1] + pAnchor.getHeight());

        pWindow.setAnimationStyle(pAnimStyle);
        pWindow.showAtLocation(pAnchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);
      }

      pShowing = true;

      // Starts the refresh loop; it keeps rescheduling itself only while pShowing is true.
      pHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    // A timeout of 0 keeps the overlay up until hide. Otherwise any pending FADE_OUT is dropped,
    // so only the latest timeout counts.
    if (timeout != 0) {
      pHandler.removeMessages(FADE_OUT);
      pHandler.sendMessageDelayed(pHandler.obtainMessage(FADE_OUT), timeout);
    }
  }

  public boolean isShowing() {
    return pShowing;
  }

  /**
   * Remove the controller from the screen.
   */
  public void hide() {
    // Before setAnchorView, hide does nothing.
    if (pAnchor == null)
      return;

    if (pShowing) {
      try {
        pHandler.removeMessages(SHOW_PROGRESS);
        if (pFromXml)
          setVisibility(View.GONE);
        else
          pWindow.dismiss();
      }
      catch (IllegalArgumentException ex) {
        Log.d("MediaController already removed");
      }
      pShowing = false;
    }
  }

  /**
   * Returns the current position in milliseconds, or 0 when there is no player or a drag is in
   * progress; in that case the bar is left untouched.
   */
  private long setProgress() {
    if (pPlayer == null || pDragging)
      return 0;

    long position = pPlayer.getCurrentPosition();
    long duration = pPlayer.getDuration();
    if (showProgress != null) {
      if (duration > 0) {
        // use long to avoid overflow
        long pos = 1000L * position / duration;
        // Example: a position of 45000 with a duration of 180000 gives 250 of 1000.
        showProgress.setProgress((int) pos);
      }
      int percent = pPlayer.getBufferPercentage();
      // The buffer percentage (0–100) is scaled by 10 to match the max of 1000; the text shows the
      // raw percent.
      showProgress.setSecondaryProgress(percent * 10);
      showFig.setText(String.valueOf(percent));
    }

    // Cached so the seek listener can convert bar progress back to milliseconds.
    pDuration = duration;

    return position;
  }

  private Handler pHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                              switch (msg.what) {
                              case FADE_OUT:
                                hide();
                                break;
                              case SHOW_PROGRESS:
                                long pos = setProgress();
                                if (!pDragging && pShowing) {
                                  msg = obtainMessage(SHOW_PROGRESS);
                                  // Schedules the next tick at the next whole second of position.
                                  // For example, pos 12345 waits 655 ms, and pos 0 waits 1000 ms.
                                  sendMessageDelayed(msg, 1000 - (pos % 1000));
                                }
                                break;
                              }
                            }
                          };

  private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
      // The one-hour show timeout keeps the overlay visible during the drag. Removing
      // SHOW_PROGRESS stops the refresh from overwriting the thumb.
      pDragging = true;
      show(3600000);
      pHandler.removeMessages(SHOW_PROGRESS);
      if (pInstantSeeking)
        mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
      if (pInfoView != null) {
        pInfoView.setText("");
        pInfoView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
      if (!fromuser)
        return;

      // Converts per-mille back to milliseconds. For example, pDuration 180000 with progress 250
      // gives 45000.
      long newposition = (pDuration * progress) / 1000L;
      String time = StringUtils.generateTime(newposition);
      if (pInstantSeeking)
        pPlayer.seekTo(newposition);
      if (pInfoView != null)
        pInfoView.setText(time);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
      // Without instant seeking, the player seeks once, on release.
      if (!pInstantSeeking)
        pPlayer.seekTo(pDuration * bar.getProgress() / 1000L);
      if (pInfoView != null) {
        pInfoView.setText("");
        pInfoView.setVisibility(View.GONE);
      }
      show(sDefaultTimeout);
      pHandler.removeMessages(SHOW_PROGRESS);
      // Music is unmuted unconditionally, even if it was not muted when the drag started.
      mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
      pDragging = false;
      // pDragging is cleared first so that this delayed tick continues the refresh loop.
      pHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
    }
  };
}
