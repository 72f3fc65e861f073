package vn.tortevio;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.tortevio.activity.MainActivity;

// Not a test: starts the app in its host here. Robolectric launches the launcher activity, and this
// prints the rows that its list shows (README: mvn -q test -Dtest=Start).
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() runs onCreate through onResume, so the list is filled before it is read.
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.list_wifi);
        System.out.println(list.getCount() + " wifi");
        // Prints each row as its name, password, date and three stars, as shown by
        // WifiAdapterTest.show.
        System.out.print(MainActivityTest.rows(list, R.id.txt_wifi_name, R.id.txt_wifi_pass, R.id.txt_wifi_date,
                R.id.star_one, R.id.star_two, R.id.star_three));
    }
}
