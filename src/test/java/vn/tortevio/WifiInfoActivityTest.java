/*
 * Robolectric tests of WifiInfoActivity, opened the way MainActivity opens it: with a Wifi at
 * Hanoi with 2 stars in the "wifi" extra. They cover the fields and stars shown, the map's marker
 * and camera, loading or hiding the ad depending on the network, and saving location updates only
 * once the fine location permission is granted. They also cover the connect button copying the
 * password and enabling a matching network, and Up closing the screen.
 */
package vn.tortevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.tortevio.activity.WifiInfoActivity;
import vn.tortevio.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WifiInfoActivity start() {
        Intent intent = new Intent(app, WifiInfoActivity.class)
                .putExtra("wifi", DatabaseHandlerTest.wifi("Chùa", "mậtkhẩu", "Ba Đình", DatabaseHandlerTest.LAT, 2));
        // setup() drives the activity through create, start and resume, so views, map and
        // listeners are ready on return.
        return Robolectric.buildActivity(WifiInfoActivity.class, intent).setup().get();
    }

    private GoogleMap map(WifiInfoActivity activity) {
        // The framework fragment manager is searched, because the AppCompatActivity stub maps the
        // support manager to it.
        return ((SupportMapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void showsTheWifiMapsItsLocationAndLoadsTheAd() {
        // A saved location far from the wifi shows that the marker and camera follow the wifi, not
        // the user.
        Utils.savePref(app, "wifiChua2016", "latitude", 10.7769);
        Utils.savePref(app, "wifiChua2016", "longitude", 106.7009);
        WifiInfoActivity activity = start();
        // Two stars give star_two filled and star_three empty.
        assertEquals("Chùa mậtkhẩu Ba Đình * -", WifiAdapterTest.show(activity.getWindow().getDecorView(),
                R.id.txt_wifi_name, R.id.txt_wifi_pass, R.id.txt_wifi_address, R.id.star_two, R.id.star_three));
        GoogleMap map = map(activity);
        assertEquals(21.0285, map.getMarkers().get(0).getPosition().latitude, 0);
        // The camera is centred on the wifi's coordinates, LAT and LNG from DatabaseHandlerTest,
        // at zoom 16.
        assertEquals(105.8542, map.getCameraPosition().target.longitude, 0);
        assertEquals(16, map.getCameraPosition().zoom, 0);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void hidesTheAdWithoutANetwork() {
        // With no active network, Utils.isConnected is false, so the ad view is hidden and no ad
        // is requested.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdView adView = start().findViewById(R.id.adView);
        assertEquals(View.GONE, adView.getVisibility());
        assertFalse(adView.isLoading());
    }

    @Test
    public void savesEachLocationUpdate() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(10.7769);
        location.setLongitude(106.7009);
        start();
        // Without ACCESS_FINE_LOCATION the update is not saved, so latitude still reads as the 0.0
        // default.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // The simulated location is delivered only when the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Utils.getPrefDouble(app, "wifiChua2016", "latitude"), 0);

        // After the permission is granted, a new screen is started so that it registers for
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(106.7009, Utils.getPrefDouble(app, "wifiChua2016", "longitude"), 0);
        assertEquals(10.7769, Utils.getPrefDouble(app, "wifiChua2016", "latitude"), 0);
    }

    @Test
    public void connectCopiesThePasswordAndEnablesTheNetwork() {
        start().findViewById(R.id.btn_wifi_connect).performClick();
        assertEquals(app.getString(R.string.copied_wifi_password), ShadowToast.getTextOfLatestToast());
        assertEquals("mậtkhẩu", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        WifiConfiguration config = wifiManager.getConfiguredNetworks().get(0);
        // WifiConfiguration takes a text SSID and passphrase wrapped in double quotes, so the
        // stored values show them.
        assertEquals("\"Chùa\" \"mậtkhẩu\"", config.SSID + " " + config.preSharedKey);
        // The network enabled is the one just added to the configured list.
        assertEquals(config.networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
    }

    @Test
    public void upFinishesTheScreen() {
        WifiInfoActivity activity = start();
        // Choosing the Up item, android.R.id.home, finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
