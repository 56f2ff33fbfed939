/*
 * Callbacks for a banner's video starting, stopping and toggling full screen.
 */
package app.banner;

public interface PlaybackListener {
	void onPlay();
	void onStop();
	void onFullScreenChanged(boolean isFullScreen);
}
