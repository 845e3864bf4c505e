/*
 * Settings screen whose actions all leave it. The toolbar's navigation icon finishes, four buttons
 * reopen MainActivity with a target_url built from the base address plus a site path and then
 * finish, and the support button hands a WhatsApp link to any app that can view it.
 */
package store.ehabona.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Has no trailing slash because every path passed to openInMain starts with "/".
     */
    private String odooUrl = "https://shop.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.settingsToolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        findViewById(R.id.btnEditProfile).setOnClickListener(v -> openInMain("/my/home"));
        findViewById(R.id.btnChangePassword).setOnClickListener(v -> openInMain("/my/security"));
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(v -> openInMain("/sys-lkhswsy"));
        findViewById(R.id.btnShareApp).setOnClickListener(v -> openInMain("/about-us"));
        findViewById(R.id.btnSupport).setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/message/EXAMPLE_MESSAGE_ID?autoload=1&app_absent=0"));
            startActivity(i);
        });
    }

    /**
     * MainActivity reads the full address from the "target_url" extra; this screen closes so going
     * back does not return to it.
     */
    private void openInMain(String path) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("target_url", odooUrl + path);
        startActivity(intent);
        finish();
    }
}
