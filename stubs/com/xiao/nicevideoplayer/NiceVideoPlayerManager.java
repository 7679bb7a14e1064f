// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer, the fork this app uses), which no registry serves: only the members this app calls.
package com.xiao.nicevideoplayer;

/** Tracks the one player that is playing; starting another player releases the previous one. */
public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer currentPlayer;

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (currentPlayer != player) {
            releaseNiceVideoPlayer();
            currentPlayer = player;
        }
    }

    /** Pauses the current player if it is playing. */
    public void suspendNiceVideoPlayer() {
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            NiceVideoPlayer player = currentPlayer;
            currentPlayer = null;
            player.release();
        }
    }

    public boolean isFullScreen() {
        return currentPlayer != null && currentPlayer.isFullScreen();
    }

    /** Leaves full screen if the current player is in it; true when the back press was used so. */
    public boolean onBackPressd() {
        if (isFullScreen()) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }
}
