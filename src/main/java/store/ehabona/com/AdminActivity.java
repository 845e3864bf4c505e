/*
 * Reads a notification title and message when the send button is tapped, and shows one toast if
 * both are filled in or another asking for all fields.
 */
package store.ehabona.com;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AdminActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ربط الواجهة بالكود
        setContentView(R.layout.activity_admin);

        EditText etTitle = findViewById(R.id.etNotificationTitle);
        EditText etMessage = findViewById(R.id.etNotificationMessage);
        Button btnSend = findViewById(R.id.btnSendNotification);

        btnSend.setOnClickListener(v -> {
            // The fields are read at tap time, so edits made after the screen opens are included.
            String title = etTitle.getText().toString();
            String message = etMessage.getText().toString();

            // There is no trim, so a field holding only spaces counts as filled.
            if (!title.isEmpty() && !message.isEmpty()) {
                Toast.makeText(this, "جاري إرسال الإشعار لجميع المستخدمين...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "يرجى ملء كافة الحقول", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
