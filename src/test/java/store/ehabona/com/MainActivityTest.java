/*
 * Robolectric tests for the main shop screen, plus two helpers that other test classes import.
 * webViewIn finds the WebView the activity adds in code, and started reads the class of the next
 * started activity. The tests check the start URL, bottom-bar and toolbar routing, back navigation
 * and the login flag.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activities add their WebView in code as the container's first child, so it is reached by
     * position.
     */
    static WebView webViewIn(Activity activity, int containerId) {
        return (WebView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    /**
     * Each call takes one started intent off the queue, so calls must follow the order in which
     * activities were started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheShopHomeAndNavigates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = webViewIn(main, R.id.main_container);
        assertEquals("https://shop.example", shadowOf(web).getLastLoadedUrl());

        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_cart);
        assertEquals("https://shop.example/shop/cart", shadowOf(web).getLastLoadedUrl());
        // Two history entries make canGoBack true, so back calls goBack and the activity stays
        // open.
        shadowOf(web).pushEntryToHistory("https://shop.example");
        shadowOf(web).pushEntryToHistory("https://shop.example/shop/cart");
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());

        nav.setSelectedItemId(R.id.nav_account);
        assertEquals(AccountActivity.class.getName(), started(main));
        ((Toolbar) main.findViewById(R.id.appHeader)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), started(main));
    }

    @Test
    public void onlyAPortalPageMarksTheUserLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = webViewIn(main, R.id.main_container);
        SharedPreferences prefs = main.getSharedPreferences("EhabonaPrefs", 0);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The login page must leave the flag false, while a /my page sets it.
        client.onPageFinished(web, "https://shop.example/web/login");
        assertFalse(prefs.getBoolean("has_logged_in_once", false));
        client.onPageFinished(web, "https://shop.example/my/orders");
        assertTrue(prefs.getBoolean("has_logged_in_once", false));
    }
}
