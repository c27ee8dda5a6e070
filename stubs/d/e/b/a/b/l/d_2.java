// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.b.l;

import android.util.Log;

import java.util.ArrayList;

public class d_2 {
    public static ArrayList<String> i;
    public static ArrayList<String> j;

    public static void V1(String message, Throwable t) {
        Log.w("AdsStandIn", message, t);
    }

    public static void R1(String message, Throwable t) {
        Log.e("AdsStandIn", message, t);
    }

    public static void u0(Object obj, String name) {
        if (obj == null) {
            throw new NullPointerException(name);
        }
    }
}
