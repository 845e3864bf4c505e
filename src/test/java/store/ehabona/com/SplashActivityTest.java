/*
 * Robolectric tests of the splash screen, started from the launcher entry. When its video
 * completes or fails, it opens MainActivity and finishes. A first-time user is sent to the login
 * page, and a returning user, marked by the prefs flag, to the shop home.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app the way its launcher does, from the manifest's launcher entry. */
    private SplashActivity launch() {
        // Resolving the launcher intent also checks that the manifest makes SplashActivity the
        // entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static ShadowVideoView video(SplashActivity splash) {
        return shadowOf((VideoView) splash.findViewById(R.id.splashVideoView));
    }

    @Test
    public void videoEndOpensTheShopAtTheLoginPage() {
        SplashActivity splash = launch();
        // Calls the completion listener directly to act as the end of the video.
        video(splash).getOnCompletionListener().onCompletion(null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = MainActivityTest.webViewIn(main, R.id.main_container);
        // The intent carries the login URL, which MainActivity loads in place of the home page.
        assertEquals("https://shop.example/web/login", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void returningUserGoesHomeAndAnErrorMovesOnOnlyOnce() {
        // Written before launch, so the splash screen sees it when it is created.
        app.getSharedPreferences("EhabonaPrefs", 0).edit().putBoolean("has_logged_in_once", true).commit();
        SplashActivity splash = launch();

        // onError returns true, marking the error as handled, and moves on to the shop.
        assertTrue(video(splash).getOnErrorListener().onError(null, 1, 0));
        video(splash).getOnCompletionListener().onCompletion(null);

        assertEquals("https://shop.example", shadowOf(splash).getNextStartedActivity().getStringExtra("target_url"));
        // Once the error has moved on, the later completion starts nothing more.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
