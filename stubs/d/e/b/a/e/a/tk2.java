// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import android.content.Context;

// Makes the native loader builder.
public class tk2 {
    private final String unitId;

    public tk2(nk2 client, Context context, String unitId, xa adapterCreator) {
        this.unitId = unitId;
    }

    public ml2 b(Context context, boolean flag) {
        return new ml2(unitId);
    }
}
