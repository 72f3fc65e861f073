/*
 * Keeps Wi-Fi entries in one SQLite table, encrypting name and password with Encryption and a key
 * read from a string resource on every read and write, while address, coordinates, date and rating
 * stay plain. addWifi skips an entry whose encrypted name and password already exist, and stores
 * the sine and cosine of its latitude and longitude. getWifiByDistance turns those columns into a
 * SQL radius filter; it and findWifiByName decrypt each row, attach its distance from the caller's
 * position and return the list sorted nearest first. onUpgrade rebuilds the table from scratch.
 */
package vn.tortevio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.tortevio.R;
import vn.tortevio.model.Wifi;
import vn.tortevio.utils.Encryption;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHandler.class.getSimpleName();
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "tortevio2016.db";
    private static final String TBL_WIFI = "tbl_wifi";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_WIFI_NAME = "ssid";
    private static final String COLUMN_WIFI_PASSWORD = "password";
    private static final String COLUMN_WIFI_ADDRESS = "address";
    private static final String COLUMN_WIFI_LATITUDE = "lat";
    private static final String COLUMN_WIFI_LONGITUDE = "lng";
    private static final String COLUMN_WIFI_DATE = "_date";
    private static final String COLUMN_WIFI_STAR = "_star";
    private static final String COLUMN_LATITUDE_COS = "lat_cos";
    private static final String COLUMN_LATITUDE_SIN = "lat_sin";
    private static final String COLUMN_LONGITUDE_COS = "lng_cos";
    private static final String COLUMN_LONGITUDE_SIN = "lng_sin";

    /**
     * One instance serves every call; stored rows only match later lookups if encrypt gives the
     * same output for the same key and text.
     */
    private Encryption encryption = new Encryption();
    private Context mContext;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it when addWifi leaves it out; every other
        // column is NOT NULL, so an insert lacking one is rejected and insert returns -1.
        String CREATE_TBL_WIFI = "CREATE TABLE " + TBL_WIFI
                + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_WIFI_NAME + " TEXT NOT NULL, "
                + COLUMN_WIFI_PASSWORD + " TEXT NOT NULL, "
                + COLUMN_WIFI_ADDRESS + " TEXT NOT NULL, "
                + COLUMN_WIFI_LATITUDE + " REAL NOT NULL, "
                + COLUMN_LATITUDE_COS + " REAL NOT NULL, "
                + COLUMN_LATITUDE_SIN + " REAL NOT NULL, "
                + COLUMN_WIFI_LONGITUDE + " REAL NOT NULL, "
                + COLUMN_LONGITUDE_COS + " REAL NOT NULL, "
                + COLUMN_LONGITUDE_SIN + " REAL NOT NULL, "
                + COLUMN_WIFI_DATE + " TEXT NOT NULL, "
                + COLUMN_WIFI_STAR + " INTEGER NOT NULL )";
        db.execSQL(CREATE_TBL_WIFI);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored entry whenever DATABASE_VERSION rises.
        db.execSQL("DROP TABLE IF EXISTS " + TBL_WIFI);
        onCreate(db);
    }

    /**
     * Matches the encrypted forms of both name and password, so the same name with a different
     * password counts as a new entry.
     */
    private boolean wifiExisting(Wifi wifi) {
        SQLiteDatabase db = getReadableDatabase();
        String wifiName = wifi.getWifiName();
        wifiName = encryption.encrypt(mContext.getString(R.string.colorSecretKey), wifiName);
        String wifiPassword = wifi.getWifiPassword();
        wifiPassword = encryption.encrypt(mContext.getString(R.string.colorSecretKey), wifiPassword);
        String sqlQuery = "SELECT * FROM " + TBL_WIFI + " WHERE " + COLUMN_WIFI_NAME + " = ?"
                + " AND " + COLUMN_WIFI_PASSWORD + " = ?";
        Cursor cursor = db.rawQuery(sqlQuery, new String[]{wifiName, wifiPassword});
        return cursor.getCount() > 0;
    }

    public void addWifi(Wifi wifi) {
        // Duplicates are judged by name and password only; an existing row's address, coordinates
        // and rating are left as they were.
        if (!wifiExisting(wifi)) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            String wifiName = wifi.getWifiName();
            wifiName = encryption.encrypt(mContext.getString(R.string.colorSecretKey), wifiName);
            values.put(COLUMN_WIFI_NAME, wifiName);
            String wifiPassword = wifi.getWifiPassword();
            wifiPassword = encryption.encrypt(mContext.getString(R.string.colorSecretKey), wifiPassword);
            values.put(COLUMN_WIFI_PASSWORD, wifiPassword);
            values.put(COLUMN_WIFI_ADDRESS, wifi.getWifiAddress());
            values.put(COLUMN_WIFI_LATITUDE, wifi.getWifiLatitude());
            values.put(COLUMN_WIFI_LONGITUDE, wifi.getWifiLongitude());
            values.put(COLUMN_WIFI_STAR, wifi.getWifiStar());
            values.put(COLUMN_WIFI_DATE, wifi.getWifiDate());

            // Precomputed trigonometry used by the distance filter
            values.put(COLUMN_LATITUDE_COS, Math.cos(Math.toRadians(wifi.getWifiLatitude())));
            values.put(COLUMN_LATITUDE_SIN, Math.sin(Math.toRadians(wifi.getWifiLatitude())));
            values.put(COLUMN_LONGITUDE_COS, Math.cos(Math.toRadians(wifi.getWifiLongitude())));
            values.put(COLUMN_LONGITUDE_SIN, Math.sin(Math.toRadians(wifi.getWifiLongitude())));

            db.insert(TBL_WIFI, null, values);
            db.close();
        }
    }

    /**
     * LIKE with % on both sides removes every row whose address contains the argument, e.g.
     * "Street" deletes all entries with Street anywhere in their address; an empty argument
     * matches every row.
     */
    public void removeWifiByAddress(String address) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TBL_WIFI + " WHERE " + COLUMN_WIFI_ADDRESS + " LIKE ?",
                new Object[]{"%" + address + "%"});
        db.close();
    }

    public List<Wifi> findWifiByName(String wifiName, final double latitude, final double longitude) {
        List<Wifi> listWifi = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Columns are selected in a fixed order so the cursor indexes below line up, 1 for name
        // through 7 for star; index 0, the id, is never read.
        String selectQuery = "SELECT %1$s, %2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s FROM %9$s WHERE %10$s LIKE ?";
        // The search term is encrypted first and wrapped in %, so a row matches when its stored
        // ciphertext contains the ciphertext of the term.
        Cursor cursor = db.rawQuery(String.format(selectQuery, COLUMN_ID, COLUMN_WIFI_NAME, COLUMN_WIFI_PASSWORD,
                COLUMN_WIFI_ADDRESS, COLUMN_WIFI_LATITUDE, COLUMN_WIFI_LONGITUDE, COLUMN_WIFI_DATE, COLUMN_WIFI_STAR,
                TBL_WIFI, COLUMN_WIFI_NAME), new String[]{"%" + encryption.encrypt(mContext.getString(R.string.colorSecretKey), wifiName) + "%"});
        if (cursor.moveToFirst()) {
            do {
                Wifi wifi = new Wifi();
                String name = cursor.getString(1);
                wifi.setWifiName(encryption.decrypt(mContext.getString(R.string.colorSecretKey), name));
                String pass = cursor.getString(2);
                pass = encryption.decrypt(mContext.getString(R.string.colorSecretKey), pass);
                wifi.setWifiPassword(pass);
                wifi.setWifiAddress(cursor.getString(3));
                wifi.setWifiLatitude(cursor.getDouble(4));
                wifi.setWifiLongitude(cursor.getDouble(5));
                wifi.setWifiDate(cursor.getString(6));
                wifi.setWifiStar(cursor.getInt(7));
                // Distance is computed per row in Java from the caller's position and kept on each
                // Wifi; it is what the sort below orders by.
                wifi.setDistance(distance(latitude, longitude, wifi.getWifiLatitude(), wifi.getWifiLongitude()));
                listWifi.add(wifi);
            } while (cursor.moveToNext());
        }

        Collections.sort(listWifi, new Comparator<Wifi>() {
            @Override
            public int compare(Wifi lhs, Wifi rhs) {
                return Double.compare(lhs.getDistance(), rhs.getDistance());
            }
        });

        return listWifi;
    }

    public void removeAllWifi() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row but keeps the table and its schema.
        db.execSQL("DELETE FROM " + TBL_WIFI);
        db.close();
    }

    /**
     * SQL returns only rows inside the radius, which is in kilometres, so decryption and the
     * per-row distance, set in miles by distance(), run on the filtered set only.
     */
    public List<Wifi> getWifiByDistance(double latitude, double longitude, double distance) {
        List<Wifi> listWifi = new ArrayList<>();
        String select = String.format("SELECT %1$s, %2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s FROM %9$s WHERE %10$s",
                COLUMN_ID, COLUMN_WIFI_NAME, COLUMN_WIFI_PASSWORD, COLUMN_WIFI_ADDRESS,
                COLUMN_WIFI_LATITUDE, COLUMN_WIFI_LONGITUDE, COLUMN_WIFI_DATE, COLUMN_WIFI_STAR,
                TBL_WIFI, buildDistanceWhereClause(latitude, longitude, distance));

        SQLiteDatabase db = getReadableDatabase();
        // The WHERE clause holds literal numbers formatted into the string, so no selection
        // arguments are bound.
        Cursor cursor = db.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                Wifi wifi = new Wifi();
                String name = cursor.getString(1);
                wifi.setWifiName(encryption.decrypt(mContext.getString(R.string.colorSecretKey), name));
                String pass = cursor.getString(2);
                pass = encryption.decrypt(mContext.getString(R.string.colorSecretKey), pass);
                wifi.setWifiPassword(pass);
                wifi.setWifiAddress(cursor.getString(3));
                wifi.setWifiLatitude(cursor.getDouble(4));
                wifi.setWifiLongitude(cursor.getDouble(5));
                wifi.setWifiDate(cursor.getString(6));
                wifi.setWifiStar(cursor.getInt(7));
                wifi.setDistance(distance(latitude, longitude, wifi.getWifiLatitude(), wifi.getWifiLongitude()));
                listWifi.add(wifi);
            } while (cursor.moveToNext());
        }

        Collections.sort(listWifi, new Comparator<Wifi>() {
            @Override
            public int compare(Wifi lhs, Wifi rhs) {
                return Double.compare(lhs.getDistance(), rhs.getDistance());
            }
        });

        Log.v(TAG, select);
        return listWifi;
    }

    // Spherical law of cosines against the stored sin/cos columns; distance is in kilometres
    private String buildDistanceWhereClause(double latitude, double longitude, double distance) {
        double latitudeCosine = Math.cos(Math.toRadians(latitude));
        double latitudeSine = Math.sin(Math.toRadians(latitude));
        double longitudeCosine = Math.cos(Math.toRadians(longitude));
        double longitudeSine = Math.sin(Math.toRadians(longitude));

        // The bracket equals cos(lngA−lngB), so the whole expression is the cosine of the central
        // angle; a larger cosine means a closer point. For distance 1 the threshold is cos(1/6371)
        // = cos(0.000157) ≈ 0.99999999, so only rows within about 1 km pass.
        String format = "(%1$s * %2$s * (%3$s * %4$s + %5$s * %6$s) + %7$s * %8$s) > %9$s";
        String select = String.format(format, latitudeCosine, COLUMN_LATITUDE_COS, longitudeCosine,
                COLUMN_LONGITUDE_COS, longitudeSine, COLUMN_LONGITUDE_SIN, latitudeSine,
                COLUMN_LATITUDE_SIN, Math.cos(distance / 6371.0));
        Log.d(TAG, select);
        return select;
    }

    // Great-circle distance in statute miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Takes the central angle by the law of cosines, turns it into degrees, then multiplies by
        // 60 nautical miles per degree and 1.1515 statute miles per nautical mile; one degree of
        // arc gives 69.09.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) +
                Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos returns 0 to π radians, so results run from 0 to about 12,436 miles (180 × 69.09).
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        return 60 * dist * 1.1515;
    }

    /**
     * Gives the same result as Math.toRadians, which the rest of the class uses.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
