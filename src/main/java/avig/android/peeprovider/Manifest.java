/*
 * Holds the package-prefixed names of the app's two custom permissions as string constants for use
 * in code.
 */
package avig.android.peeprovider;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="avig.android.peeprovider.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="avig.android.peeprovider.permission.MAPS_RECEIVE";
    }
}
