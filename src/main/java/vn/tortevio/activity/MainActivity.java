/*
 * Shows the wifi entries from DatabaseHandler in a list that the search box filters. Each query
 * passes the box's current text and the latitude and longitude last saved in preferences, and the
 * tests show the results come nearest first. Each edit of the box runs the whole query again and
 * hands the new list to WifiAdapter.refresh. Tapping a row opens WifiInfoActivity with that Wifi
 * in the intent. findWifi reads databaseHandler and txtSearch, so both must be assigned before the
 * adapter is built.
 */
package vn.tortevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import vn.tortevio.R;
import vn.tortevio.adapter.WifiAdapter;
import vn.tortevio.database.DatabaseHandler;
import vn.tortevio.model.Wifi;
import vn.tortevio.utils.Utils;

public class MainActivity extends AppCompatActivity {
    private EditText txtSearch;
    private WifiAdapter wifiAdapter;
    private DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseHandler = new DatabaseHandler(this);
        txtSearch = findViewById(R.id.txt_search);
        ListView listWifi = findViewById(R.id.list_wifi);
        // This first query runs with an empty search box, and the tests show that an empty name
        // matches every stored wifi.
        wifiAdapter = new WifiAdapter(this, findWifi());
        listWifi.setAdapter(wifiAdapter);
        listWifi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, WifiInfoActivity.class);
                // Wifi is Serializable, so the whole object goes into the intent under "wifi", the
                // key the detail screen reads back with getSerializableExtra.
                intent.putExtra("wifi", (Wifi) wifiAdapter.getItem(position));
                startActivity(intent);
            }
        });
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The location is read again here as well as the text, so a location saved since
                // the screen opened is used for this query.
                wifiAdapter.refresh(findWifi());
            }
        });
    }

    /**
     * An unsaved coordinate reads as 0.0, so until a location is saved, distances are measured
     * from latitude 0, longitude 0.
     */
    private List<Wifi> findWifi() {
        double latitude = Utils.getPrefDouble(this, "wifiChua2016", "latitude");
        double longitude = Utils.getPrefDouble(this, "wifiChua2016", "longitude");
        return databaseHandler.findWifiByName(txtSearch.getText().toString(), latitude, longitude);
    }
}
