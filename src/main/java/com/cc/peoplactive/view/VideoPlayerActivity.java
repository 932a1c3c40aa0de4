package com.cc.peoplactive.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity with no layout or behaviour of its own.
 */
public class VideoPlayerActivity extends AppCompatActivity {
}
