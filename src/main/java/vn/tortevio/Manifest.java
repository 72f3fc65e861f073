/*
 * Exposes one permission name string as a compile-time constant, nested under the permission
 * class.
 */
package vn.tortevio;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="vn.tortevio.permission.MAPS_RECEIVE";
    }
}
