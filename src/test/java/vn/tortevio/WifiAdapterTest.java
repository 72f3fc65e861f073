/*
 * Robolectric test of WifiAdapter rows. The show helper turns a row into text, which is also how
 * the activity tests read their screens.
 */
package vn.tortevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.tortevio.adapter.WifiAdapter;

@RunWith(RobolectricTestRunner.class)
public class WifiAdapterTest {

    // What the views show: a text as it is, a star as * when filled and - when not
    static String show(View parent, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            View view = parent.findViewById(id);
            // Any view that is not a TextView is taken to be an ImageView, so any other view class
            // throws ClassCastException. The star counts as filled only if its drawable was made
            // from ic_star_checked.
            shown.append(' ').append(view instanceof TextView ? ((TextView) view).getText()
                    : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.ic_star_checked ? "*" : "-");
        }
        // Drops the leading space. With no ids the builder is empty, and substring(1) throws
        // StringIndexOutOfBoundsException.
        return shown.substring(1);
    }

    @Test
    public void rowsShowEachWifiWithItsOwnStarsAndRefreshShowsTheNewList() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Address and latitude are left empty and 0 because a row shows neither.
        WifiAdapter adapter = new WifiAdapter(parent.getContext(), List.of(
                DatabaseHandlerTest.wifi("Three", "pass3", "", 0, 3), DatabaseHandlerTest.wifi("Two", "pass2", "", 0, 2)));
        int[] ids = {R.id.txt_wifi_name, R.id.txt_wifi_pass, R.id.txt_wifi_date, R.id.star_one, R.id.star_two, R.id.star_three};
        View row = adapter.getView(0, null, parent);
        assertEquals("Three pass3 2016-05-01 * * *", show(row, ids));
        // Passing the first row back as the recycled view checks that every field is rewritten,
        // including the third star going from filled to empty.
        assertEquals("Two pass2 2016-05-01 * * -", show(adapter.getView(1, row, parent), ids));

        // refresh replaces the list rather than adding to it, so the count drops to 1.
        adapter.refresh(List.of(DatabaseHandlerTest.wifi("One", "pass1", "", 0, 1)));
        assertEquals(1, adapter.getCount());
        // The same recycled row goes from three filled stars to one.
        assertEquals("One pass1 2016-05-01 * - -", show(adapter.getView(0, row, parent), ids));
    }
}
