/*
 * Plays a bundled video on launch and then opens MainActivity with a target_url that depends on
 * the "has_logged_in_once" flag in "EhabonaPrefs". When the video is ready it starts playing, and
 * 280 ms later a cover image fades out over 220 ms. Completion, a playback error, or a missing
 * video view all lead to goToNextScreen, and the movedToNext flag lets only the first of these
 * navigate. onDestroy cancels the pending fade and stops playback.
 */
package store.ehabona.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Tied to the main looper so the fade runs on the UI thread and can be cancelled in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first navigation so a later completion or error callback does nothing.
     */
    private boolean movedToNext = false;
    private ImageView splashCover;
    private VideoView splashVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashVideoView = findViewById(R.id.splashVideoView);
        splashCover = findViewById(R.id.splashCover);

        startSplashVideo();
    }

    private void startSplashVideo() {
        // Without the video view nothing can play, so navigation happens at once.
        if (splashVideoView == null) {
            goToNextScreen();
            return;
        }

        // Builds an android.resource URI from the package name and the numeric raw resource id.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video);
        splashVideoView.setVideoURI(videoUri);

        splashVideoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1f, 1f);
            splashVideoView.start();

            // إخفاء صورة الغطاء تدريجياً بعد بدء تشغيل الفيديو بقليل
            handler.postDelayed(() -> {
                if (splashCover != null) {
                    splashCover.animate()
                            .alpha(0f)
                            .setDuration(220)
                            .withEndAction(() -> splashCover.setVisibility(View.GONE))
                            .start();
                }
            }, 280);
        });

        splashVideoView.setOnCompletionListener(mediaPlayer -> goToNextScreen());
        // Returning true reports the error as handled, and navigation goes ahead without the
        // video.
        splashVideoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            goToNextScreen();
            return true;
        });
    }

    private void goToNextScreen() {
        if (movedToNext) {
            return;
        }
        // Set before starting the activity so a second callback arriving during navigation returns
        // early.
        movedToNext = true;

        SharedPreferences prefs = getSharedPreferences("EhabonaPrefs", MODE_PRIVATE);
        boolean hasLoggedInOnce = prefs.getBoolean("has_logged_in_once", false);

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        if (hasLoggedInOnce) {
            // تم الدخول مسبقاً: فتح الصفحة الرئيسية للمتجر
            intent.putExtra("target_url", "https://shop.example");
        } else {
            // لم يتم الدخول من قبل: فتح صفحة تسجيل الدخول
            intent.putExtra("target_url", "https://shop.example/web/login");
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback on this handler, including the delayed fade.
        handler.removeCallbacksAndMessages(null);
        if (splashVideoView != null) {
            splashVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
