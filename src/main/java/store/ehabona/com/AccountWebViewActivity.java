package store.ehabona.com;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one account page of the shop, given by the "target_url" extra, under a bar with the
 * "page_title" extra and a back button.
 */
public class AccountWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_webview_activity);

        TextView tvAccountWebTitle = findViewById(R.id.tvAccountWebTitle);
        tvAccountWebTitle.setText(getIntent().getStringExtra("page_title"));
        findViewById(R.id.btnBackAccountWeb).setOnClickListener(v -> onBackPressed());

        // Built in code rather than in the layout and added to the container only after its
        // settings and clients are set. The tests find it as the container's first child.
        webView = new WebView(this);
        AccountActivity.applyWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The wallet lives on the account home page; its text is read once it has loaded.
                if ("/my/home".equals(Uri.parse(url).getPath())) {
                    WalletNotificationHelper.checkWalletBalance(view);
                }
            }
        });
        webView.setWebChromeClient(MainActivity.progressClient(findViewById(R.id.accountWebProgress)));
        ((FrameLayout) findViewById(R.id.accountWebContainer)).addView(webView);

        webView.loadUrl(getIntent().getStringExtra("target_url"));
    }

    @Override
    public void onBackPressed() {
        // The bar's back button also lands here. Both step back through the pages opened in this
        // view and close the screen only when there is nothing left to go back to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
