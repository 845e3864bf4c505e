/*
 * Robolectric tests for the account screen and the pages it opens. Each test drives an
 * AccountActivity, clicks one button and checks the started intent, the loaded URL, the posted
 * notifications or the wallet label. Page scripts never run here. Instead, the captured JavaScript
 * callback is fed made-up page text to exercise the wallet parsing.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static store.ehabona.com.MainActivityTest.webViewIn;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Created as an instance field, so JUnit gives every test a freshly set-up activity.
     */
    private final AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

    /**
     * Clicks an account button, checks that it targets AccountWebViewActivity, then starts that
     * page from the captured intent so its extras carry through.
     */
    private AccountWebViewActivity openPage(int buttonId) {
        account.findViewById(buttonId).performClick();
        Intent page = shadowOf(account).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(AccountWebViewActivity.class, page).setup().get();
    }

    @Test
    public void myOrdersOpensItsPageWithItsTitle() {
        AccountWebViewActivity page = openPage(R.id.btnMyOrders);
        assertEquals("طلباتي", ((TextView) page.findViewById(R.id.tvAccountWebTitle)).getText().toString());
        WebView web = webViewIn(page, R.id.accountWebContainer);
        assertEquals("https://shop.example/my/orders", shadowOf(web).getLastLoadedUrl());

        // Two history entries make canGoBack true, so the first back tap goes back instead of
        // finishing the page.
        shadowOf(web).pushEntryToHistory("https://shop.example/my/home");
        shadowOf(web).pushEntryToHistory("https://shop.example/my/orders");
        page.findViewById(R.id.btnBackAccountWeb).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.btnBackAccountWeb).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletPageNotifiesTheBalanceOrATopUp() {
        AccountWebViewActivity page = openPage(R.id.btnWallet);
        WebView web = webViewIn(page, R.id.accountWebContainer);
        // A page other than /my/home must not trigger the wallet script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/my/orders");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/my/home");
        ValueCallback<String> pageText = shadowOf(web).getLastEvaluatedJavascriptCallback();
        NotificationManager manager = page.getSystemService(NotificationManager.class);
        // Callback values arrive JSON-encoded, hence the quotes and escaped newlines; a found
        // amount posts notification 9201.
        pageText.onReceiveValue("\"Wallet\\n120 EGP\"");
        assertNotNull(shadowOf(manager).getNotification(9201));
        pageText.onReceiveValue("\"12/12 Cart 3\\nEhabona Wallet\\nEGP 120.50\"");
        // The amount is still found after unrelated text and with the currency before it, and
        // 120.50 appears as 120 in the text.
        assertTrue(shadowOf(manager).getNotification(9201).extras.getString("android.text").contains(": 120 "));
        // A wallet with no number posts the top-up notification 9202 instead.
        pageText.onReceiveValue("\"Wallet\\nEGP\"");
        assertNotNull(shadowOf(manager).getNotification(9202));
    }

    @Test
    public void walletLabelShowsTheAmountOrThePrompt() {
        // The hidden scraper WebView is read by field name, so renaming that field breaks this
        // test.
        WebView scraper = ReflectionHelpers.getField(account, "walletScraperWebView");
        shadowOf(scraper).getWebViewClient().onPageFinished(scraper, "https://shop.example/my/home");
        ValueCallback<String> result = shadowOf(scraper).getLastEvaluatedJavascriptCallback();
        TextView label = account.findViewById(R.id.tvWalletBalance);

        result.onReceiveValue("\"EGP 120.50\"");
        assertEquals("رصيدك الحالي: EGP 120.50", label.getText().toString());
        // An empty string falls back to the prompt, and so does a literal null below.
        result.onReceiveValue("\"\"");
        assertEquals("رصيدك الحالي: افتح المحفظة لعرضه", label.getText().toString());
        // Clearing the label first proves the null case writes the prompt itself and does not just
        // leave the old text.
        label.setText("");
        result.onReceiveValue("null");
        assertEquals("رصيدك الحالي: افتح المحفظة لعرضه", label.getText().toString());
    }

    @Test
    public void logoutClearsTheFlagAndOpensTheServerLogout() {
        SharedPreferences prefs = account.getSharedPreferences("EhabonaPrefs", 0);
        // commit writes at once, so the flag is stored before the logout click reads or clears it.
        prefs.edit().putBoolean("has_logged_in_once", true).commit();
        account.findViewById(R.id.btnLogout).performClick();

        assertFalse(prefs.getBoolean("has_logged_in_once", true));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/web/session/logout", next.getStringExtra("target_url"));
    }

    @Test
    public void settingsDialogSharesTheApp() {
        account.findViewById(R.id.btnAppSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the first list entry, which is expected to be sharing.
        dialog.getListView().performItemClick(null, 0, 0);

        Intent chooser = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example"));
    }
}
