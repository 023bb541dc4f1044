package com.belberex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.belberex.R;

/**
 * Class to toggle play and pause of a {@link android.media.MediaPlayer} from a
 * {@link Button}.
 */
public class MediaPlayerUtils {

    private final Activity activity;
    private final Button playPause;
    private final MediaPlayer mp;

    /**
     * Builds a new {@link com.belberex.utils.MediaPlayerUtils}.
     *
     * @param activity
     *            The passed in {@link android.app.Activity}.
     * @param playPause
     *            The passed in {@link Button}.
     * @param mp
     *            The passed in {@link android.media.MediaPlayer}.
     */
    public MediaPlayerUtils(Activity activity,	Button playPause, MediaPlayer mp) {

        this.activity = activity;
        this.playPause = playPause;
        this.mp = mp;

    }

    /**
     * Sets the click listener of the play/pause {@link Button}.
     */
    public void initViews() {

        this.playPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonClick(v);
            }
        });
    }

    /**
     * Handles clicks on the play/pause buttons.
     */
    private void buttonClick(View v) {

        if ((v.getId() == R.id.playPause_1 || v.getId() == R.id.playPause_2
                || v.getId() == R.id.playPause_3 || v.getId() == R.id.playPause_4
                || v.getId() == R.id.playPause_5 || v.getId() == R.id.playPause_6 || v.getId() == R.id.playPause_7)
                && mp != null) {

            if (!mp.isPlaying()) {
                this.changePlayPause(playPause, 1);
                try {
                    mp.start();
                } catch (IllegalStateException ise) {
                    // The player did not start, so the button shows play again.
                    this.changePlayPause(playPause, 2);
                }
            } else {
                this.changePlayPause(playPause, 2);
                mp.pause();

            }
        }
    }

    /**
     * Changes the background of the player's {@link Button} based on the passed in int.
     *
     * @param button
     *            The passed in {@link Button}.
     * @param pPlayOrPause
     *            1 shows the pause image, 2 shows the play image.
     */
    @SuppressLint("NewApi")
	private void changePlayPause(Button button, int pPlayOrPause) {

        switch (pPlayOrPause) {
            case 1 :

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.playPause.setBackground(this.activity
                            .getResources().getDrawable(R.drawable.son_pause));
                } else {
                    this.playPause.setBackgroundDrawable(this.activity
                            .getResources().getDrawable(R.drawable.son_pause));
                }
                break;

            case 2 :


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.playPause.setBackground(this.activity
                            .getResources().getDrawable(R.drawable.son_play));
                } else {
                    this.playPause.setBackgroundDrawable(this.activity
                            .getResources().getDrawable(R.drawable.son_play));
                }
                break;
        }
    }
}
