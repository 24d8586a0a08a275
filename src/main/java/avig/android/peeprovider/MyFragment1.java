/*
 * Declares an empty support-library fragment with no views or behavior of its own.
 */
package avig.android.peeprovider;

import android.support.v4.app.Fragment;

public class MyFragment1 extends Fragment {
}
