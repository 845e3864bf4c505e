/*
 * Lets the user fill the city and street fields from the device's last known location. The locate
 * button checks the fine-location permission: if it is missing, the app requests it with code 100
 * and onRequestPermissionsResult continues to getLastLocation once it is granted; otherwise the
 * location is read right away. A non-null location is turned into an address in Arabic, and the
 * first result fills the two fields. The save button shows a confirmation toast and closes the
 * screen.
 */
package store.ehabona.com;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressActivity extends AppCompatActivity {

    private FusedLocationProviderClient fusedLocationClient;
    private TextInputEditText etCity, etStreet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        etCity = findViewById(R.id.etCity);
        etStreet = findViewById(R.id.etStreet);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        findViewById(R.id.btnGetLocation).setOnClickListener(v -> checkPermissionAndGetLocation());

        findViewById(R.id.btnSaveAddress).setOnClickListener(v -> {
            Toast.makeText(this, "تم حفظ العنوان بنجاح", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    private void checkPermissionAndGetLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Code 100 must match the check in onRequestPermissionsResult, or a granted permission
            // would not continue to the location lookup.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        }
        getLastLocation();
    }

    private void getLastLocation() {
        // Passing the activity ties the listener to its lifecycle, so the listener is removed when
        // the activity stops.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            // The last location is null when no recent fix is cached, for example when location
            // services are off.
            if (location != null) {
                updateUIWithLocation(location);
            } else {
                Toast.makeText(this, "تعذر الحصول على الموقع، تأكد من تفعيل الـ GPS", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateUIWithLocation(Location location) {
        Geocoder geocoder = new Geocoder(this, new Locale("ar"));
        try {
            // Asking for at most one result means only the closest match fills the fields: its
            // locality goes to city and its first address line to street.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                etCity.setText(address.getLocality());
                etStreet.setText(address.getAddressLine(0));
            }
        } catch (IOException e) {
            // On a geocoder I/O failure, such as no network, the fields keep whatever they held
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request can return empty arrays, so the length is checked
        // before index 0 is read.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        }
    }
}
