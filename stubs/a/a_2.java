// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package a;

import android.content.Context;
import android.util.Log;

import d.e.b.a.a.p;
import d.e.b.a.a.x.b_2;
import d.e.b.a.a.x.c_2;

public class a_2 {
    public static p requestConfiguration;

    public static void d1(p configuration) {
        requestConfiguration = configuration;
    }

    // Initialisation: reports to the callback at once.
    public static void u0(Context context, c_2 callback) {
        Log.i("AdsStandIn", "ads initialised (stand-in)");
        if (callback != null) {
            callback.a(new b_2());
        }
    }

    public static void q(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
}
