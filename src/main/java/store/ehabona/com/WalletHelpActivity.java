/*
 * Help screen with two actions: the back image finishes the activity, and the share button sends
 * the fixed plain-text message below through the system share chooser.
 */
package store.ehabona.com;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class WalletHelpActivity extends AppCompatActivity {

    /**
     * Body placed in EXTRA_TEXT; the subject is set separately in shareApp.
     */
    private final String shareText =
            "جرّب Sample Store الآن!\n" +
            "تسوّق بسهولة واستخدم Sample Wallet داخل المتجر.\n" +
            "https://shop.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_help_activity);

        ImageView btnBack = findViewById(R.id.btnBackWalletHelp);
        MaterialButton btnShareAppHelp = findViewById(R.id.btnShareAppHelp);

        btnBack.setOnClickListener(v -> finish());

        btnShareAppHelp.setOnClickListener(v -> shareApp());
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Store");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // Wrapping in a chooser shows the app picker on every share, even when a default app has
        // been set.
        startActivity(Intent.createChooser(shareIntent, "مشاركة التطبيق"));
    }
}
