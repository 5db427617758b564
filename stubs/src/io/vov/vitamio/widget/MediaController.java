package io.vov.vitamio.widget;

/**
 * Stand-in for the Vitamio player library's io.vov.vitamio.widget.MediaController, which no registry
 * serves. Only its player interface is used here (by MediaStatusShowwer); the app itself plays
 * through android.widget.VideoView.
 */
public class MediaController {

	/** The player that the controls read and seek; positions in milliseconds. */
	public interface MediaPlayerControl {
		long getCurrentPosition();

		long getDuration();

		int getBufferPercentage();

		void seekTo(long pos);
	}
}
