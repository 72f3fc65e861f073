// Stand-in for Google Maps' BitmapDescriptor (a renderer, not served here): a marker's image, never drawn.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
