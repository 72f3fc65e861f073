/*
 * Shows one Wi-Fi entry handed in through the launching intent: its name, password, address and
 * star rating, a red marker at its coordinates on a map, and a banner ad when the device is
 * online. onCreate does all setup in order, reading the Wifi extra before the map and text views
 * use it. While the screen is open, each location fix from the map goes to preferences, and the
 * connect button copies the password to the clipboard and asks the Wi-Fi service to join that
 * network.
 */
package vn.tortevio.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import vn.tortevio.R;
import vn.tortevio.model.Wifi;
import vn.tortevio.utils.Utils;

public class WifiInfoActivity extends AppCompatActivity {
    private static final String TAG = WifiInfoActivity.class.getSimpleName();
    private Button btnConnecting;
    private ImageView starTwo, starThree;
    private TextView txtWifiName, txtWifiPassword, txtWifiAddress, txtWifiDate;
    /**
     * Deserialized from the intent's "wifi" extra; the map marker, the text views and the connect
     * button all read from it.
     */
    private Wifi wifi;
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The null check lets a layout without a toolbar still load; the up arrow is only enabled
        // once a toolbar is set as the action bar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AdView adView = findViewById(R.id.adView);
        // Registering the emulator as a test device means requests made from it get test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // Offline, no request is made and the ad view is set to GONE, so it takes no space in the
        // layout.
        if (Utils.isConnected(this)) {
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        // The launching intent must carry extras with a serializable Wifi under the key "wifi";
        // with no extras at all this line throws.
        wifi = (Wifi) getIntent().getExtras().getSerializable("wifi");
        btnConnecting = findViewById(R.id.btn_wifi_connect);
        txtWifiName = findViewById(R.id.txt_wifi_name);
        txtWifiPassword = findViewById(R.id.txt_wifi_pass);
        txtWifiAddress = findViewById(R.id.txt_wifi_address);
        starTwo = findViewById(R.id.star_two);
        starThree = findViewById(R.id.star_three);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        googleMap = mapFragment.getMap();
        // Enabling the my-location layer throws when location permission is not granted; the
        // exception is only logged, so the map setup below still runs.
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        // Each location fix is passed to Utils.savePref as a latitude and a longitude, under the
        // same preference name and keys every time.
        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Utils.savePref(WifiInfoActivity.this, "wifiChua2016", "latitude", location.getLatitude());
                Utils.savePref(WifiInfoActivity.this, "wifiChua2016", "longitude", location.getLongitude());
            }
        });
        LatLng lc = new LatLng(wifi.getWifiLatitude(), wifi.getWifiLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(lc);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        googleMap.addMarker(markerOptions);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(lc).zoom(16).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        txtWifiName.setText(wifi.getWifiName());
        txtWifiPassword.setText(wifi.getWifiPassword());
        txtWifiAddress.setText(wifi.getWifiAddress());
        // Only the second and third stars change: a rating of 3 or more checks both, 2 checks only
        // the second, and 1, 0 or less checks neither.
        if (wifi.getWifiStar() > 2) {
            starTwo.setImageResource(R.mipmap.ic_star_checked);
            starThree.setImageResource(R.mipmap.ic_star_checked);
        } else if (wifi.getWifiStar() > 1) {
            starTwo.setImageResource(R.mipmap.ic_star_checked);
            starThree.setImageResource(R.mipmap.ic_star);
        } else {
            starTwo.setImageResource(R.mipmap.ic_star);
            starThree.setImageResource(R.mipmap.ic_star);
        }
        btnConnecting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(WifiInfoActivity.this, getString(R.string.copied_wifi_password), Toast.LENGTH_LONG).show();

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(wifi.getWifiPassword(), wifi.getWifiPassword());
                clipboard.setPrimaryClip(clip);

                WifiConfiguration wifiConfig = new WifiConfiguration();
                // WifiConfiguration expects the SSID and passphrase inside double quotes, so a
                // name Home is stored as "Home" with the quotes.
                wifiConfig.SSID = String.format("\"%s\"", wifi.getWifiName());
                wifiConfig.preSharedKey = String.format("\"%s\"", wifi.getWifiPassword());

                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                // addNetwork returns the new network's id; disconnecting, then enableNetwork with
                // true, then reconnect drops the current link, disables the other saved networks
                // and joins this one.
                int netId = wifiManager.addNetwork(wifiConfig);
                wifiManager.disconnect();
                wifiManager.enableNetwork(netId, true);
                wifiManager.reconnect();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu even though nothing is inflated into it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends the activity; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
