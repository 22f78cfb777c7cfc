package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallManager;

import org.json.JSONObject;

/**
 * Plays a video campaign (extra videoURL) full screen. When the video ends, it is reported watched (COMPLETE_REWARD_VIDEO)
 * with the join auth signed with the campaign key (cKey), as the walls report their other conversions, and a campaign
 * with AutoRedirect opens its redirectURL; then the screen closes. Back closes it at any time.
 */
public class ApVideoAdActivity extends Activity {

    private VideoView videoView;
    private int resumePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String videoUrl = intent.getStringExtra("videoURL");
        final String redirectUrl = intent.getStringExtra("redirectURL");
        final boolean autoRedirect = intent.getBooleanExtra("AutoRedirect", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        root.addView(videoView, params);
        setContentView(root);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reportCompletion(intent.getStringExtra("cKey"), intent.getStringExtra("joinAuth"));
                if (autoRedirect && redirectUrl != null && redirectUrl.length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                    }
                }
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                return true;
            }
        });
        if (videoUrl != null && videoUrl.length() > 0) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        } else {
            finish();
        }
    }

    private void reportCompletion(String campaignKey, String auth) {
        try {
            JSONObject params = new JSONObject().put("auth", auth).put("network", NetworkUtils.getNetworkType(this))
                    .put("sign", NetworkUtils.hmacMd5Hex(campaignKey, auth));
            new NetworkController(getApplicationContext()).request(12, OfferwallManager.useStaging
                    ? "https://api-staging.offerwall.example/ap/v1/common/conversion/completevideocampaign"
                    : "https://api.offerwall.example/ap/v1/common/conversion/completevideocampaign", params, (requestType, response) -> { });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
            }
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
}
