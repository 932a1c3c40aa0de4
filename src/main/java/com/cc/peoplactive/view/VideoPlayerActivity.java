/*
 * Keeps current as a cursor into the URL list from the intent. onCreate installs the completion
 * listener before the first play, and each completion moves the cursor forward and starts the next
 * entry.
 */
package com.cc.peoplactive.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;

import java.util.ArrayList;

/**
 * Plays the videos of the "videoUrlList" extra one after the other in a VideoView with the standard media controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private ArrayList<String> videoUrlList;
    /**
     * Index of the video now playing; it only grows.
     */
    private int current = 0;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        videoView = findViewById(R.id.videoView);
        Toolbar mToolbar = findViewById(R.id.toolbar_videoPl);
        mToolbar.setTitle("VideoPlayer");
        setSupportActionBar(mToolbar);

        videoUrlList = getIntent().getStringArrayListExtra("videoUrlList");
        videoView.setMediaController(new MediaController(this));
        // When one video ends the next one starts.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The pre-increment moves the cursor before the check: with 3 URLs, after the
                // third ends current becomes 3, the check fails and playback stays stopped.
                if (++current < videoUrlList.size()) {
                    play();
                }
            }
        });
        play();
    }

    /**
     * Needs a non-null list and current below its size. The first call, from onCreate, reads index
     * 0, so the list must have at least one entry.
     */
    private void play() {
        videoView.setVideoURI(Uri.parse(videoUrlList.get(current)));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The cursor is not reset when the screen stops.
        videoView.stopPlayback();
    }
}
