/*
 * Sign-up form with four fields. A click on the sign-up button trims each field and, if any is
 * empty, shows a short prompt and stays on the screen; otherwise it shows a long welcome toast
 * that includes the name and closes the screen. The back-to-login link only closes the screen.
 */
package store.ehabona.com;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

public class SignupActivity extends AppCompatActivity {

    private TextInputEditText etName;
    private TextInputEditText etEmail;
    private TextInputEditText etPhone;
    private TextInputEditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);

        Button btnSignup = findViewById(R.id.btnSignup);
        TextView btnBackToLogin = findViewById(R.id.btnBackToLogin);

        btnSignup.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            // The password is trimmed too, so leading and trailing spaces are removed from it.
            String password = etPassword.getText().toString().trim();

            // Because of trim, a field that holds only spaces counts as empty here.
            if (name.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "يرجى ملء كافة الحقول", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(this, "أهلاً بك يا " + name + "! تم إنشاء حسابك بنجاح", Toast.LENGTH_LONG).show();
            finish(); // العودة للشاشة السابقة
        });

        btnBackToLogin.setOnClickListener(v -> finish());
    }
}
