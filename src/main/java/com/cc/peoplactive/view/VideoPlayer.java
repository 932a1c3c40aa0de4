/*
 * Plays one video from a fixed remote address in a VideoView with the standard media controls,
 * starting as soon as the screen is created. The toolbar is titled "VideoPlayer". When the screen
 * stops, playback is stopped and suspended, and the view reference is dropped, but only if the
 * video is playing at that moment.
 */
package com.cc.peoplactive.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;

public class VideoPlayer extends AppCompatActivity {

    private String videoUrl;
    private MediaPlayer mediaPlayer;
    private int mediaFileLengthInMilliseconds;
    private final Handler handler = new Handler();
    private VideoView videoView;
    private MediaController mediacontroller;
    private Context context;

    /**
     * This overload takes only the saved state and is the one the framework calls on launch.
     */
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_videoplayer);

        context = VideoPlayer.this;
        videoView =findViewById(R.id.videoView);
        Toolbar mToolbar =  findViewById(R.id.toolbar_videoPl);
        mToolbar.setTitle("VideoPlayer");
        setSupportActionBar(mToolbar);

        // The same address is written again as the literal parsed on the next line, and playback
        // uses that parsed URI.
        videoUrl = "https://r4---sn-cvh76nes.googlevideo.com/videoplayback?dur=154.877&expire=1541165664&source=youtube&pl=24&requiressl=yes&mime=video%2Fmp4&c=WEB&ratebypass=yes&txp=5531432&id=o-AESyEtAjlD2PlW4bnrFfY-x1uIa7K2IUsba6PR2svSdz&ei=AP7bW-ypEoHjhgaJvIlg&itag=22&fvip=4&lmt=1541011887117915&ip=203.0.113.1&ipbits=0&signature=821FEEB6CEF80B51D92C3942577CF061FBF93800.4D678212407588232D1A8154F845544BAB14EA63&sparams=dur,ei,expire,id,ip,ipbits,ipbypass,itag,lmt,mime,mip,mm,mn,ms,mv,pl,ratebypass,requiressl,source&key=cms1&rm=sn-vgqyk7z&fexp=23763603&req_id=9c231e6fdfc7a3ee&ipbypass=yes&mip=203.0.113.2&redirect_counter=2&cm2rm=sn-tv0cgv5qc5oq-5hqe7l&cms_redirect=yes&mm=29&mn=sn-cvh76nes&ms=rdu&mt=1541143958&mv=m";

        Uri video = Uri.parse("https://r4---sn-cvh76nes.googlevideo.com/videoplayback?dur=154.877&expire=1541165664&source=youtube&pl=24&requiressl=yes&mime=video%2Fmp4&c=WEB&ratebypass=yes&txp=5531432&id=o-AESyEtAjlD2PlW4bnrFfY-x1uIa7K2IUsba6PR2svSdz&ei=AP7bW-ypEoHjhgaJvIlg&itag=22&fvip=4&lmt=1541011887117915&ip=203.0.113.1&ipbits=0&signature=821FEEB6CEF80B51D92C3942577CF061FBF93800.4D678212407588232D1A8154F845544BAB14EA63&sparams=dur,ei,expire,id,ip,ipbits,ipbypass,itag,lmt,mime,mip,mm,mn,ms,mv,pl,ratebypass,requiressl,source&key=cms1&rm=sn-vgqyk7z&fexp=23763603&req_id=9c231e6fdfc7a3ee&ipbypass=yes&mip=203.0.113.2&redirect_counter=2&cm2rm=sn-tv0cgv5qc5oq-5hqe7l&cms_redirect=yes&mm=29&mn=sn-cvh76nes&ms=rdu&mt=1541143958&mv=m");
        // The MediaController gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(video);

        videoView.requestFocus();
        // start() is called straight after the URI is set; VideoView begins playing once the
        // stream has been prepared.
        videoView.start();
        }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A video that is paused or finished when the screen stops is left unsuspended. After a
        // stop while playing, videoView is null, so this block does nothing on later stops.
        if(videoView!=null) {
           if(videoView.isPlaying()){
               videoView.stopPlayback();
               videoView.suspend();
               videoView = null;
           }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
