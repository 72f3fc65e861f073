// Stand-in for the Android support library's AppCompatActivity (not served here):
// the framework's own action bar and fragment manager under the support library's names.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Returns the framework FragmentManager, unlike the support library, which returns its own.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
