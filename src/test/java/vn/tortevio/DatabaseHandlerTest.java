/*
 * Robolectric tests of DatabaseHandler: stored text is unreadable in the raw table, equal rows are
 * kept once, name search matches any part of a name nearest first, the distance filter, and
 * removal by address or of everything. The helpers wifi, addThree, LAT and LNG are also used by
 * the activity and adapter tests.
 */
package vn.tortevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import vn.tortevio.database.DatabaseHandler;
import vn.tortevio.model.Wifi;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    // Hanoi, and wifi 1.1 km, 11 km and 111 km north of it
    static final double LAT = 21.0285, LNG = 105.8542;

    /**
     * Each test counts rows, so each relies on starting with an empty table.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Every wifi gets the same longitude and fixed date, so only the latitude offset from LAT
     * decides its distance.
     */
    static Wifi wifi(String name, String password, String address, double latitude, int star) {
        Wifi wifi = new Wifi();
        wifi.setWifiName(name);
        wifi.setWifiPassword(password);
        wifi.setWifiAddress(address);
        wifi.setWifiLatitude(latitude);
        wifi.setWifiLongitude(LNG);
        wifi.setWifiDate("2016-05-01");
        wifi.setWifiStar(star);
        return wifi;
    }

    /**
     * Added far, nearest, middle (offsets 1, 0.01 and 0.1 degree), an order that is not by
     * distance, so a sorted result shows the query did the sorting.
     */
    static void addThree(DatabaseHandler db) {
        db.addWifi(wifi("Cafe Xa", "far123", "Bac Ninh", LAT + 1, 1));
        db.addWifi(wifi("Chùa Một Cột", "mậtkhẩu", "Ba Đình", LAT + 0.01, 3));
        db.addWifi(wifi("Cafe Gần", "near123", "Hoàn Kiếm", LAT + 0.1, 2));
    }

    private List<String> names(List<Wifi> list) {
        return list.stream().map(Wifi::getWifiName).collect(Collectors.toList());
    }

    @Test
    public void addWifiStoresOnceWithNameAndPasswordEncrypted() {
        db.addWifi(wifi("Chùa Một Cột", "mậtkhẩu", "Ba Đình", LAT, 3));
        // Adding an identical wifi a second time stores nothing; the third differs only in
        // password and is stored, which is why two rows come back below.
        db.addWifi(wifi("Chùa Một Cột", "mậtkhẩu", "Ba Đình", LAT, 3));
        db.addWifi(wifi("Chùa Một Cột", "other", "Ba Đình", LAT, 3));
        // A raw query on tbl_wifi finds neither the plain name in ssid nor either plain password,
        // so both are stored in some other form.
        Cursor plain = db.getReadableDatabase().rawQuery("SELECT * FROM tbl_wifi WHERE ssid LIKE '%Chùa%'"
                + " OR password IN ('mậtkhẩu', 'other')", null);
        assertEquals(0, plain.getCount());
        assertEquals(List.of("Chùa Một Cột", "Chùa Một Cột"), names(db.findWifiByName("", LAT, LNG)));
    }

    @Test
    public void findWifiByNameMatchesPartOfTheNameNearestFirst() {
        addThree(db);
        List<Wifi> found = db.findWifiByName("afe", LAT, LNG);
        // "afe" is inside both Cafe names but not in Chùa Một Cột; Cafe Gần at 0.1 degree comes
        // before Cafe Xa at 1 degree.
        assertEquals(List.of("Cafe Gần", "Cafe Xa"), names(found));
        assertEquals("near123", found.get(0).getWifiPassword());
        assertEquals(6.9, found.get(0).getDistance(), 0.1);
        assertEquals(List.of("Chùa Một Cột", "Cafe Gần", "Cafe Xa"), names(db.findWifiByName("", LAT, LNG)));
        // A literal "%" matches nothing, so the search text does not act as a LIKE wildcard.
        assertTrue(db.findWifiByName("%", LAT, LNG).isEmpty());
    }

    @Test
    public void getWifiByDistanceKeepsThoseWithinTheKilometresNearestFirst() {
        addThree(db);
        // With a limit of 20, the values 0.69 and 6.9 are kept and the wifi 1 degree away, about
        // 69, is dropped.
        List<Wifi> near = db.getWifiByDistance(LAT, LNG, 20);
        assertEquals(List.of("Chùa Một Cột", "Cafe Gần"), names(near));
        assertEquals(0.69, near.get(0).getDistance(), 0.01);
        assertEquals("mậtkhẩu", near.get(0).getWifiPassword());
        // A limit of 5 keeps only the 0.69 one, since 6.9 is over it.
        assertEquals(1, db.getWifiByDistance(LAT, LNG, 5).size());
    }

    @Test
    public void removeWifiByAddressRemovesThoseWhoseAddressContainsTheText() {
        addThree(db);
        // "Kiếm" is only part of the address "Hoàn Kiếm", so removal matches part of an address,
        // and only Cafe Gần goes.
        db.removeWifiByAddress("Kiếm");
        assertEquals(List.of("Chùa Một Cột", "Cafe Xa"), names(db.findWifiByName("", LAT, LNG)));
    }

    @Test
    public void removeAllWifiEmptiesTheTable() {
        addThree(db);
        db.removeAllWifi();
        assertTrue(db.findWifiByName("", LAT, LNG).isEmpty());
    }
}
