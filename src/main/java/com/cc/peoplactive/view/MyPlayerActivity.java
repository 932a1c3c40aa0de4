/*
 * Plays a video page inside the app. onCreate reads the "videoUrl" extra, enables JavaScript and
 * automatic image loading, and loads the URL in a WebView while a progress bar tracks the load.
 * Without extras, none of the views are set up and nothing loads.
 */
package com.cc.peoplactive.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.peoplactive.R;

public class MyPlayerActivity extends AppCompatActivity {

    private WebView webViewPlayer;
    private ProgressBar progressBar;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_player);
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            webViewPlayer = (WebView) findViewById(R.id.mpal_wvPlayer);
            progressBar = (ProgressBar) findViewById(R.id.mpal_progressBar);
            webViewPlayer.getSettings().setLoadsImagesAutomatically (true);
            webViewPlayer.getSettings().setJavaScriptEnabled(true);
            webViewPlayer.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // A plain WebViewClient keeps link navigation inside this WebView instead of passing
            // it to a browser app.
            webViewPlayer.setWebViewClient(new WebViewClient());
            webViewPlayer.loadUrl(videoUrl);
            // The bar shows the current percentage and hides at 100. For example, 40 shows the bar
            // at 40, while 100 sets it to GONE.
            webViewPlayer.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
