/*
 * A plain, mutable record for one wifi entry, passed between screens as a Serializable intent
 * extra. The tests show DatabaseHandler returns it with name and password in plain text and with
 * distance filled in for the point it was asked about.
 */
package vn.tortevio.model;

import java.io.Serializable;

public class Wifi implements Serializable {
    private String wifiName;
    private String wifiPassword;
    private String wifiAddress;
    private String wifiDate;
    private double wifiLatitude;
    private double wifiLongitude;
    /**
     * Belongs to one query, not to the wifi: the tests expect about 6.9 for a wifi 0.1 degree of
     * latitude from the query point and about 0.69 for 0.01 degree.
     */
    private double distance;
    /**
     * The tests use 1 to 3, and the list row fills that many of its three stars, so 2 shows as
     * filled, filled, empty.
     */
    private int wifiStar;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifiAddress() {
        return wifiAddress;
    }

    public void setWifiAddress(String wifiAddress) {
        this.wifiAddress = wifiAddress;
    }

    public String getWifiDate() {
        return wifiDate;
    }

    public void setWifiDate(String wifiDate) {
        this.wifiDate = wifiDate;
    }

    public double getWifiLatitude() {
        return wifiLatitude;
    }

    public void setWifiLatitude(double wifiLatitude) {
        this.wifiLatitude = wifiLatitude;
    }

    public double getWifiLongitude() {
        return wifiLongitude;
    }

    public void setWifiLongitude(double wifiLongitude) {
        this.wifiLongitude = wifiLongitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getWifiStar() {
        return wifiStar;
    }

    public void setWifiStar(int wifiStar) {
        this.wifiStar = wifiStar;
    }
}
