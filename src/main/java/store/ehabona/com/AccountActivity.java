/*
 * Builds the account screen: each button opens a shop path in AccountWebViewActivity, opens an
 * external link, shows a dialog, or logs out, and a balance label is filled by loading the account
 * home page in an off-screen WebView. onCreate looks up the balance label before calling the setup
 * methods, because the last one, setupWalletScraper, starts a page load whose finish handler
 * writes into that label. applyWebSettings is static and package-visible so other screens can give
 * their WebViews the same settings; CookieManager is an app-wide singleton, so the hidden WebView
 * can send session cookies that other WebViews in the app received. onDestroy destroys that
 * WebView and nulls the field, and scrapeWalletBalance checks the field before running.
 */
package store.ehabona.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AccountActivity extends AppCompatActivity {

    /**
     * Base URL that openAccountPage and the scraper prepend to each path, so "/my/orders" becomes
     * the full orders URL on this host.
     */
    private final String odooUrl = "https://shop.example";
    /**
     * Sent as the shared text by shareApp.
     */
    private final String shareText = "جرّب Ehabona Store الآن!\nتسوّق بسهولة من متجرنا الإلكتروني:\nhttps://shop.example";

    private TextView tvWalletBalance;
    /**
     * Never added to the layout; it exists only to load a page and run the balance script. It is
     * created in setupWalletScraper and destroyed and nulled in onDestroy.
     */
    private WebView walletScraperWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Must be assigned before setupWalletScraper starts loading, since the page-finished
        // callback writes the balance into this view.
        tvWalletBalance = findViewById(R.id.tvWalletBalance);

        setupVersion();
        setupProfileHeader();
        setupMainActions();
        setupInfoLinks();
        setupSocialLinks();
        setupSettings();
        setupLogout();
        setupWalletScraper();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its renderer; nulling the field makes any later scrape
        // callback return early.
        if (walletScraperWebView != null) {
            walletScraperWebView.destroy();
            walletScraperWebView = null;
        }
        super.onDestroy();
    }

    private void setupVersion() {
        TextView tvAppVersion = findViewById(R.id.tvAppVersion);
        // The null check lets the layout leave out the version label without a crash; the version
        // text is fixed here.
        if (tvAppVersion != null) tvAppVersion.setText("Version 1.0");
    }

    private void setupProfileHeader() {
        findViewById(R.id.cardProfileHeader).setOnClickListener(v -> openAccountPage("/my/home", "حسابي"));
    }

    private void setupMainActions() {
        findViewById(R.id.btnMyOrders).setOnClickListener(v -> openAccountPage("/my/orders", "طلباتي"));
        findViewById(R.id.btnMyInvoices).setOnClickListener(v -> openAccountPage("/my/invoices?filterby=invoices", "فواتيري"));
        findViewById(R.id.btnWishlist).setOnClickListener(v -> openAccountPage("/shop/wishlist", "المفضلة"));
        findViewById(R.id.btnAddresses).setOnClickListener(v -> openAccountPage("/my/addresses", "عناويني"));

        // The wallet button opens the same home page as the profile header, because the wallet is
        // reached from inside that page, as the help dialog explains.
        findViewById(R.id.btnWallet).setOnClickListener(v -> openAccountPage("/my/home", "Ehabona Wallet"));
        findViewById(R.id.btnWalletHelp).setOnClickListener(v -> showWalletHelpDialog());
    }

    private void setupInfoLinks() {
        findViewById(R.id.btnChangePassword).setOnClickListener(v -> openAccountPage("/my/security", "تغيير كلمة المرور"));
        findViewById(R.id.btnPrivacy).setOnClickListener(v -> openAccountPage("/sys-lkhswsy", "سياسة الخصوصية"));
        findViewById(R.id.btnReturns).setOnClickListener(v -> openAccountPage("/sys-lstbdl-wlstrj", "الاستبدال والاسترجاع"));
        findViewById(R.id.btnPaymentDelivery).setOnClickListener(v -> openAccountPage("/khyrt-ldf-wltwsyl", "خيارات الدفع والتوصيل"));
        findViewById(R.id.btnAbout).setOnClickListener(v -> openAccountPage("/about-us", "من نحن"));
        findViewById(R.id.btnContactPage).setOnClickListener(v -> openAccountPage("/contactus", "تواصل معنا"));
    }

    private void setupSocialLinks() {
        findViewById(R.id.btnWhatsapp).setOnClickListener(v -> openExternal("https://wa.me/000000000000"));
        findViewById(R.id.btnInstagram).setOnClickListener(v -> openExternal("https://www.instagram.com/example_account"));
        findViewById(R.id.btnFacebook).setOnClickListener(v -> openExternal("https://www.facebook.com/example.page"));
        findViewById(R.id.btnTiktok).setOnClickListener(v -> openExternal("https://tiktok.com/@example.account"));
    }

    private void setupSettings() {
        findViewById(R.id.btnAppSettings).setOnClickListener(v -> showSettingsDialog());
    }

    private void showSettingsDialog() {
        // The click handler receives each option's index: 0 shares the app, while 1 (the version
        // line) and 2 (close) both only dismiss.
        String[] options = {"مشاركة التطبيق", "إصدار التطبيق: 1.0", "إغلاق"};
        new AlertDialog.Builder(this)
                .setTitle("الإعدادات")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) shareApp();
                    else dialog.dismiss();
                })
                .show();
    }

    private void showWalletHelpDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Ehabona Wallet")
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setMessage("كيفية الوصول إلى Ehabona Wallet:\n\n"
                        + "① اضغط على Ehabona Wallet داخل صفحة حسابي.\n\n"
                        + "② سيتم فتح صفحة حسابك داخل التطبيق.\n\n"
                        + "③ اضغط على أيقونة الحساب الجانبية داخل الصفحة.\n\n"
                        + "④ ستظهر لك محفظة Ehabona ويمكنك رؤية:\n"
                        + "• رصيدك الحالي\n"
                        + "• سجل العمليات\n"
                        + "• إضافة رصيد\n\n"
                        + "ملاحظة:\n"
                        + "قد لا يتغير رابط الصفحة عند فتح المحفظة، وهذا طبيعي.")
                .setPositiveButton("فهمت", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void setupLogout() {
        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            // Setting "has_logged_in_once" to false in "EhabonaPrefs" before leaving means the
            // next read of that flag sees false.
            SharedPreferences prefs = getSharedPreferences("EhabonaPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("has_logged_in_once", false);
            editor.apply();

            // The logout URL goes to MainActivity under the same "target_url" key that
            // openAccountPage uses. finishAffinity then closes this activity and the ones below it
            // in the task, so Back cannot return here.
            Intent intent = new Intent(AccountActivity.this, MainActivity.class);
            intent.putExtra("target_url", "https://shop.example/web/session/logout");
            startActivity(intent);
            finishAffinity();
        });
    }

    private void setupWalletScraper() {
        walletScraperWebView = new WebView(this);
        applyWebSettings(walletScraperWebView);

        // onPageFinished can fire more than once for a single load, such as after a redirect, so
        // the scrape can run several times; each run overwrites the label and the last result
        // stays.
        walletScraperWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                scrapeWalletBalance();
            }
        });

        // The balance is read from whatever this page has rendered when it finishes loading.
        walletScraperWebView.loadUrl(odooUrl + "/my/home");
    }

    /**
     * Gives a WebView the app's settings, shared by every screen that shows the shop: JavaScript and
     * DOM storage on, cookies accepted into the app-wide cookie store, and a mobile user agent.
     */
    static void applyWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Turning off file and content access limits this WebView to network pages.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The third-party cookie setting applies per WebView, so it is passed the view; the
        // accept-cookie setting applies app-wide.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // A fixed user agent makes the site see a mobile Chrome browser whatever the device's
        // WebView version.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 14; Mobile) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) "
                + "Chrome/122.0.0.0 Mobile Safari/537.36");
    }

    private void scrapeWalletBalance() {
        // Guards against a page finishing after onDestroy has nulled the WebView, and against a
        // layout without the balance label.
        if (walletScraperWebView == null || tvWalletBalance == null) return;

        // Searches the innermost elements whose text contains "Wallet" (no child of theirs does) and
        // takes the first amount next to a currency marker in its parent's text, such as "EGP 120.50"
        // or "75 LE"; if none is found, it falls back to the first such amount anywhere in the page body.
        String js = "(function() {"
                + "function txt(el){ return el ? (el.innerText || el.textContent || '') : ''; }"
                + "var all = Array.from(document.querySelectorAll('*'));"
                + "for (var i = 0; i < all.length; i++) {"
                + "  var t = txt(all[i]);"
                + "  if (t.indexOf('Ehabona Wallet') !== -1 || t.indexOf('Wallet') !== -1) {"
                + "    if (Array.from(all[i].children).some(function(c){ return txt(c).indexOf('Wallet') !== -1; })) continue;"
                + "    var parentText = txt(all[i].parentElement || all[i]);"
                + "    var m = parentText.match(/(?:LE|EGP|£)\\s*\\d+(?:\\.\\d{1,2})?|"
                + "\\d+(?:\\.\\d{1,2})?\\s*(?:LE|EGP|£)/i);"
                + "    if (m && m[0]) return m[0];"
                + "  }"
                + "}"
                + "var bodyText = document.body ? document.body.innerText : '';"
                + "var match = bodyText.match(/(?:LE|EGP|£)\\s*\\d+(?:\\.\\d{1,2})?|"
                + "\\d+(?:\\.\\d{1,2})?\\s*(?:LE|EGP|£)/i);"
                + "if (match && match[0]) return match[0];"
                + "return '';"
                + "})();";

        // evaluateJavascript delivers the script's return value JSON-encoded on the main thread,
        // so a found amount arrives as "\"EGP 120.50\"" and an empty result arrives as "\"\"".
        walletScraperWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A null result shows the same prompt to open the wallet as a result with no
                // amount.
                if (value == null) {
                    tvWalletBalance.setText("رصيدك الحالي: افتح المحفظة لعرضه");
                    return;
                }

                // Removing quotes turns "\"EGP 120.50\"" into EGP 120.50 and "\"\"" into an empty
                // string. A JavaScript null or undefined comes back as the text null, which the
                // next check also treats as no amount.
                String clean = value.replace("\"", "").trim();
                if (clean.isEmpty() || "null".equalsIgnoreCase(clean)) {
                    tvWalletBalance.setText("رصيدك الحالي: افتح المحفظة لعرضه");
                } else {
                    tvWalletBalance.setText("رصيدك الحالي: " + clean);
                }
            }
        });
    }

    private void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ehabona Store");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // createChooser shows the app picker on every share instead of reusing a remembered
        // default.
        startActivity(Intent.createChooser(sendIntent, "مشاركة التطبيق"));
    }

    private void openExternal(String url) {
        // The URL is handed to whichever app on the device handles it, outside this app.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The path is appended directly to odooUrl, so it must start with "/"; a query such as
     * "/my/invoices?filterby=invoices" is kept as is. The title travels as "page_title" for the
     * next screen.
     */
    private void openAccountPage(String path, String title) {
        Intent intent = new Intent(AccountActivity.this, AccountWebViewActivity.class);
        intent.putExtra("target_url", odooUrl + path);
        intent.putExtra("page_title", title);
        startActivity(intent);
    }
}
