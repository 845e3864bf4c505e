/*
 * Hosts the shop in a WebView built in code and loads the start page. Toolbar and bottom-bar
 * choices either load new pages in that WebView or start other screens. Page loads drive a
 * progress bar through progressClient, which AccountWebViewActivity reuses. Finishing any /my page
 * stores a login flag in shared preferences. On create the activity also runs the app-open
 * notification step and, from Android 13, asks for notification permission while it is not
 * granted.
 */
package store.ehabona.com;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Shows the shop in a WebView, with the settings gear in the top bar and the bottom navigation
 * bar. Opens at the "target_url" extra, or at the shop home when none is given.
 */
public class MainActivity extends AppCompatActivity {

    private final String odooUrl = "https://shop.example";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = new WebView(this);
        AccountActivity.applyWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The /my portal is only reached with a live session, so reaching it marks the
                // user as logged in for SplashActivity's next start.
                String path = Uri.parse(url).getPath();
                // Matches /my and anything below it, such as /my/orders, but not a path like
                // /mystore; getPath can return null, hence the check.
                if (path != null && (path.equals("/my") || path.startsWith("/my/"))) {
                    // The flag is only ever set to true here; apply writes it in the background.
                    getSharedPreferences("EhabonaPrefs", MODE_PRIVATE).edit()
                            .putBoolean("has_logged_in_once", true).apply();
                }
            }
        });
        // The same progress client is built for AccountWebViewActivity's bar.
        webView.setWebChromeClient(progressClient(findViewById(R.id.webViewProgressBar)));
        ((FrameLayout) findViewById(R.id.main_container)).addView(webView);

        Toolbar appHeader = findViewById(R.id.appHeader);
        appHeader.setOnMenuItemClickListener(item -> {
            // Returning false for other items leaves them to the toolbar's default handling.
            if (item.getItemId() != R.id.action_settings) return false;
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        });

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // Home, store and cart reload this same WebView, while notifications and account start
        // separate activities.
        bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_home) webView.loadUrl(odooUrl);
            else if (id == R.id.nav_store) webView.loadUrl(odooUrl + "/shop");
            else if (id == R.id.nav_cart) webView.loadUrl(odooUrl + "/shop/cart");
            else if (id == R.id.nav_notifications) startActivity(new Intent(this, NotificationsActivity.class));
            else if (id == R.id.nav_account) startActivity(new Intent(this, AccountActivity.class));
            // Returning true for every item marks the tapped item as selected, including those
            // that open another screen.
            return true;
        });

        String targetUrl = getIntent().getStringExtra("target_url");
        // Without the extra the shop home loads; callers such as the splash screen, settings and
        // logout pass target_url to open another page.
        webView.loadUrl(targetUrl != null ? targetUrl : odooUrl);

        // Per NotificationsTest, this posts the welcome notification only on the first open and
        // re-arms the come-back alarm.
        LocalNotificationHelper.handleAppOpen(this);
        // The check runs on each create, so the request is repeated until the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }
    }

    /**
     * Shows the page's loading progress in the given bar and hides the bar once the page is loaded.
     */
    static WebChromeClient progressClient(ProgressBar progressBar) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100: at 60 the bar shows 60% and stays visible, and at
                // 100 it is removed from the layout.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
