// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

import android.content.Context;
import android.util.Log;

// Interstitial ad.
public class l {
    private final Context context;
    private String unitId;
    private boolean loaded;

    public l(Context context) {
        this.context = context;
    }

    public void c(String unitId) {
        this.unitId = unitId;
    }

    public boolean a() {
        return loaded;
    }

    public void b(e_2 request) {
        loaded = true;
    }

    public void e() {
        Log.i("AdsStandIn", "interstitial " + unitId + " shown (stand-in, nothing displayed)");
    }
}
