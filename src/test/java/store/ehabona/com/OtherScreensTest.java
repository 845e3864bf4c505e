/*
 * Robolectric tests for the settings, address, signup, admin and wallet-help screens. Each test
 * clicks a button and checks the started intent, the filled fields, the latest toast or whether
 * the screen finishes. A shadow geocoder returns a fixed Cairo address, so the location flow can
 * run without a real lookup.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Toast text shared by the signup and admin checks for empty fields.
     */
    private static final String FILL_ALL_FIELDS = "يرجى ملء كافة الحقول";

    /** Test geocoder: Robolectric's answers per instance, and AddressActivity makes its own. */
    @Implements(Geocoder.class)
    public static class CairoGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns one address with a city and a
         * first street line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(new Locale("ar"));
            address.setLocality("القاهرة");
            address.setAddressLine(0, "شارع التحرير");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void settingsButtonsOpenTheirShopPages() {
        String[][] buttons = {{"btnEditProfile", "/my/home"}, {"btnChangePassword", "/my/security"},
                {"btnPrivacyPolicy", "/sys-lkhswsy"}, {"btnShareApp", "/about-us"}};
        for (String[] button : buttons) {
            // A new activity is built for each button, since every click finishes the screen.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Buttons are looked up by their id name, so the table can hold plain strings.
            settings.findViewById(settings.getResources().getIdentifier(button[0], "id", settings.getPackageName()))
                    .performClick();
            Intent main = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("https://shop.example" + button[1], main.getStringExtra("target_url"));
            assertTrue(settings.isFinishing());
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnSupport).performClick();
        // Support leaves the app, and only the start of the data URI is checked.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/"));
    }

    @Test
    @Config(shadows = CairoGeocoder.class)
    public void locationFillsTheAddressFromTheLastFix() {
        // Granted before launch, so the click reads the location straight away instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.04);
        fix.setLongitude(31.23);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The last-known GPS fix is the one AddressActivity is expected to read.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        address.findViewById(R.id.btnGetLocation).performClick();
        assertEquals("القاهرة", ((TextView) address.findViewById(R.id.etCity)).getText().toString());
        assertEquals("شارع التحرير", ((TextView) address.findViewById(R.id.etStreet)).getText().toString());

        // With city and street filled from the geocoder, saving shows its success toast and
        // finishes.
        address.findViewById(R.id.btnSaveAddress).performClick();
        assertEquals("تم حفظ العنوان بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isFinishing());
    }

    @Test
    public void locationAsksForPermissionAndWarnsWithoutAFix() {
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        address.findViewById(R.id.btnGetLocation).performClick();
        // Without the permission, the click asks for fine location.
        String[] asked = shadowOf(address).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Feeds a granted result with request code 100; with no fix set, the retry warns about
        // GPS.
        address.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("تعذر الحصول على الموقع، تأكد من تفعيل الـ GPS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signupChecksEveryFieldThenWelcomesAndCloses() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.etName)).setText("Mona");
        ((EditText) signup.findViewById(R.id.etEmail)).setText("mona@example.com");
        ((EditText) signup.findViewById(R.id.etPhone)).setText("0100");
        ((EditText) signup.findViewById(R.id.etPassword)).setText("   ");
        // A password of only spaces counts as empty, so the form is rejected.
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals(FILL_ALL_FIELDS, ShadowToast.getTextOfLatestToast());

        ((EditText) signup.findViewById(R.id.etPassword)).setText("secret");
        signup.findViewById(R.id.btnSignup).performClick();
        // On success the greeting uses the entered name, and the screen closes.
        assertEquals("أهلاً بك يا Mona! تم إنشاء حسابك بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(signup.isFinishing());
    }

    @Test
    public void adminFormChecksBothFields() {
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        ((EditText) admin.findViewById(R.id.etNotificationTitle)).setText("عرض");
        // Only the title is filled, so the form is rejected.
        admin.findViewById(R.id.btnSendNotification).performClick();
        assertEquals(FILL_ALL_FIELDS, ShadowToast.getTextOfLatestToast());

        ((EditText) admin.findViewById(R.id.etNotificationMessage)).setText("خصم");
        admin.findViewById(R.id.btnSendNotification).performClick();
        // With both fields filled, the screen reports sending to all users.
        assertEquals("جاري إرسال الإشعار لجميع المستخدمين...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletHelpSharesTheAppText() {
        WalletHelpActivity help = Robolectric.buildActivity(WalletHelpActivity.class).setup().get();
        help.findViewById(R.id.btnShareAppHelp).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT carries text containing the shop link.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example"));
    }
}
