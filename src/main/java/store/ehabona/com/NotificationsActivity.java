/*
 * Shows a locally kept notification history as a list of cards and records new entries that arrive
 * in launching intents. The whole history is one string in the "EhabonaNotifications" preferences
 * under "history": records end with "###", fields inside a record are split by "|||" in title,
 * message, time order, and new records go in front. handleIntentIfNeeded adds a record from intent
 * extras, then loadNotifications rebuilds the screen by passing the string through parseHistory
 * and adding one createNotificationCard view per record. A stored string with no "###" at all is
 * shown as a single card after a few HTML tags are stripped.
 */
package store.ehabona.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationsActivity extends AppCompatActivity {

    /**
     * Emptied and refilled on every load, so it only ever holds cards for the current history
     * string.
     */
    private LinearLayout notificationsContainer;
    private TextView tvEmptyNotifications;
    private TextView tvNotificationCount;
    /**
     * Hidden whenever the history parses to no records, so the empty-state text shows alone.
     */
    private ScrollView scrollNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        notificationsContainer = findViewById(R.id.notificationsContainer);
        tvEmptyNotifications = findViewById(R.id.tvEmptyNotifications);
        tvNotificationCount = findViewById(R.id.tvNotificationCount);
        scrollNotifications = findViewById(R.id.scrollNotifications);

        MaterialButton btnClearNotifications = findViewById(R.id.btnClearNotifications);
        MaterialButton btnBack = findViewById(R.id.btnBackFromNotif);

        // Opens MainActivity explicitly before finishing, instead of only closing this screen.
        btnBack.setOnClickListener(v -> {
            Intent intent = new Intent(NotificationsActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        btnClearNotifications.setOnClickListener(v -> {
            SharedPreferences prefs = getSharedPreferences("EhabonaNotifications", MODE_PRIVATE);
            // With the key gone, the next read returns "" and the reload shows the empty state
            // with a count of 0.
            prefs.edit().remove("history").apply();
            loadNotifications();
        });

        // The intent is stored before the first load so its record already appears in the first
        // render.
        handleIntentIfNeeded(getIntent());
        loadNotifications();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the held intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        handleIntentIfNeeded(intent);
        loadNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a first launch loads twice; removeAllViews
        // at the start of loadNotifications stops duplicate cards.
        loadNotifications();
    }

    private void handleIntentIfNeeded(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only intents with this flag set to true are recorded; all others leave the history
        // untouched.
        boolean fromFirebase = intent.getBooleanExtra("from_firebase_notification", false);
        if (!fromFirebase) {
            return;
        }

        String title = intent.getStringExtra("firebase_title");
        String message = intent.getStringExtra("firebase_body");

        // A record is skipped only when both title and body are blank; if only one is blank, it is
        // stored as an empty field.
        if ((title == null || title.trim().isEmpty()) &&
                (message == null || message.trim().isEmpty())) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("EhabonaNotifications", MODE_PRIVATE);
        String old = prefs.getString("history", "");

        // Time is kept at minute precision in 12-hour form with an AM/PM marker, formatted for the
        // device locale.
        String currentTime = new SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale.getDefault()).format(new Date());

        // Removing the delimiters from each field stops a title or body from splitting into extra
        // fields or records when parsed.
        String safeTitle = safe(title);
        String safeMessage = safe(message);
        String safeTime = safe(currentTime);

        // For example title "Sale" and body "Today only" at time T give "Sale|||Today
        // only|||T###".
        String newItem = safeTitle + "|||" + safeMessage + "|||" + safeTime + "###";

        // Only the newest record is compared, so the same title and body arriving again within the
        // same minute is stored once, while an older identical record does not block it.
        if (!old.startsWith(newItem)) {
            prefs.edit().putString("history", newItem + old).apply();
        }

        // Clearing the extras means a later pass over this same Intent object finds the flag false
        // and stores nothing.
        intent.removeExtra("from_firebase_notification");
        intent.removeExtra("firebase_title");
        intent.removeExtra("firebase_body");
    }

    /**
     * Null becomes ""; each delimiter becomes a space, so "a|||b" turns into "a b".
     */
    private String safe(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("|||", " ").replace("###", " ");
    }

    private void loadNotifications() {
        // Needed because this method runs on create, new intent, resume and clear, and each run
        // adds every card again.
        notificationsContainer.removeAllViews();

        SharedPreferences prefs = getSharedPreferences("EhabonaNotifications", MODE_PRIVATE);
        String history = prefs.getString("history", "");

        List<String[]> items = parseHistory(history);

        if (items.isEmpty()) {
            tvEmptyNotifications.setVisibility(View.VISIBLE);
            scrollNotifications.setVisibility(View.GONE);
            tvNotificationCount.setText("0 إشعار");
            return;
        }

        tvEmptyNotifications.setVisibility(View.GONE);
        scrollNotifications.setVisibility(View.VISIBLE);
        tvNotificationCount.setText(items.size() + " إشعار");

        for (String[] item : items) {
            String title = item[0];
            String message = item[1];
            String time = item[2];
            notificationsContainer.addView(createNotificationCard(title, message, time));
        }
    }

    /**
     * Returns {title, message, time} arrays in stored order, newest first; blank input yields an
     * empty list.
     */
    private List<String[]> parseHistory(String history) {
        List<String[]> result = new ArrayList<>();

        if (history == null || history.trim().isEmpty()) {
            return result;
        }

        if (history.contains("###")) {
            // String.split drops trailing empty strings, so the final "###" adds no empty record.
            String[] records = history.split("###");

            for (String record : records) {
                if (record == null || record.trim().isEmpty()) continue;

                // The escaped pattern matches a literal "|||", and limit -1 keeps empty trailing
                // fields, so "Sale|||Msg|||" still gives three parts with an empty time; fields
                // past the third are ignored and records with a single part are dropped.
                String[] parts = record.split("\\|\\|\\|", -1);
                if (parts.length >= 3) {
                    result.add(new String[]{parts[0], parts[1], parts[2]});
                } else if (parts.length == 2) {
                    result.add(new String[]{parts[0], parts[1], ""});
                }
            }

            return result;
        }

        // Without any "###" the string is treated as one older-format text: bold tags are removed,
        // and line-break and rule tags become newlines.
        String cleaned = history
                .replace("<b>", "")
                .replace("</b>", "")
                .replace("<br>", "\n")
                .replace("<hr>", "\n")
                .trim();

        result.add(new String[]{
                "إشعارات سابقة",
                cleaned,
                ""
        });

        return result;
    }

    private View createNotificationCard(String title, String message, String time) {
        CardView cardView = new CardView(this);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardParams.bottomMargin = dpToPx(12);
        cardView.setLayoutParams(cardParams);
        cardView.setRadius(dpToPx(16));
        cardView.setCardElevation(dpToPx(2));
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));

        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        TextView tvTitle = new TextView(this);
        // A blank title is replaced by a fixed heading so the card never has an empty title line.
        tvTitle.setText((title == null || title.trim().isEmpty()) ? "إشعار جديد" : title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(0xFF202124);

        TextView tvMessage = new TextView(this);
        tvMessage.setText(message == null ? "" : message);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setTextColor(0xFF555555);
        tvMessage.setLineSpacing(0, 1.2f);

        TextView tvTime = new TextView(this);
        tvTime.setText(time == null ? "" : time);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTime.setTextColor(ContextCompat.getColor(this, R.color.text_grey));
        tvTime.setGravity(Gravity.START);

        innerLayout.addView(tvTitle);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageParams.topMargin = dpToPx(8);
        tvMessage.setLayoutParams(messageParams);
        innerLayout.addView(tvMessage);

        // The time row is added only when it holds text, so records with an empty time and the
        // legacy card have no blank line.
        if (time != null && !time.trim().isEmpty()) {
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            timeParams.topMargin = dpToPx(10);
            tvTime.setLayoutParams(timeParams);
            innerLayout.addView(tvTime);
        }

        cardView.addView(innerLayout);
        return cardView;
    }

    /**
     * Scales by screen density and rounds; at a density of 2.75, 16dp gives 44px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        ));
    }
}
