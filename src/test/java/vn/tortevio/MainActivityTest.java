/*
 * Robolectric tests of MainActivity with the three wifi from DatabaseHandlerTest and a saved
 * location 2 degrees north of them. From there the farthest-from-Hanoi wifi is nearest, which
 * reverses their order. The tests cover the first list, filtering by typed text, and opening the
 * detail screen on a tap.
 */
package vn.tortevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.tortevio.activity.MainActivity;
import vn.tortevio.activity.WifiInfoActivity;
import vn.tortevio.database.DatabaseHandler;
import vn.tortevio.model.Wifi;
import vn.tortevio.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView list;

    /**
     * Builds each row with the adapter's getView and renders it with WifiAdapterTest.show, one
     * line per row. Start reuses it to print the list.
     */
    static String rows(ListView list, int... ids) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            rows.append(WifiAdapterTest.show(list.getAdapter().getView(i, null, list), ids)).append('\n');
        }
        return rows.toString();
    }

    @Before
    public void startAboveTheThreeWifi() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHandlerTest.addThree(new DatabaseHandler(app));
        // Saved before the activity is built, because onCreate runs the first query with this
        // location. At LAT + 2 the wifi are 1, 1.9 and 1.99 degrees away.
        Utils.savePref(app, "wifiChua2016", "latitude", DatabaseHandlerTest.LAT + 2);
        Utils.savePref(app, "wifiChua2016", "longitude", DatabaseHandlerTest.LNG);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list_wifi);
    }

    @Test
    public void listsEveryWifiNearestFirst() {
        assertEquals("Cafe Xa\nCafe Gần\nChùa Một Cột\n", rows(list, R.id.txt_wifi_name));
    }

    @Test
    public void typingListsOnlyTheWifiWhoseNamesContainIt() {
        ((EditText) activity.findViewById(R.id.txt_search)).setText("Gầ");
        assertEquals("Cafe Gần\n", rows(list, R.id.txt_wifi_name));
    }

    @Test
    public void tapOpensTheDetailScreenOfThatWifi() {
        // Position 1 is Cafe Gần in the order seen from the saved location: Cafe Xa, Cafe Gần,
        // Chùa Một Cột.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cafe Gần", ((Wifi) intent.getSerializableExtra("wifi")).getWifiName());
    }
}
