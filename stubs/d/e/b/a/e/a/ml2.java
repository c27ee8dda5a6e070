// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import android.os.RemoteException;
import android.util.Log;

// Native loader builder; m7() returns it as the built loader, whose Z6 loads.
public class ml2 {
    private final String unitId;
    private l5 adLoadedListener;
    private o2 options;
    private uj2 adListener;

    ml2(String unitId) {
        this.unitId = unitId;
    }

    public void c7(l5 listener) throws RemoteException {
        this.adLoadedListener = listener;
    }

    public void z3(o2 options) throws RemoteException {
        this.options = options;
    }

    public void l6(uj2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public ml2 m7() throws RemoteException {
        return this;
    }

    // Delivers one plain ad, synchronously, to the registered listener.
    public void Z6(ck2 request) throws RemoteException {
        if (adLoadedListener == null || adLoadedListener.listener == null) {
            Log.w("AdsStandIn", "native ad " + unitId + " loaded but no listener registered");
            return;
        }
        adLoadedListener.listener.l(new d5("Stand-in ad"));
    }
}
