// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

import android.content.Context;

import d.e.b.a.e.a.ml2;

// Ad loader: the context and the built loader.
public class d_2 {
    public final Context a;
    public final ml2 b;

    public d_2(Context context, ml2 built) {
        this.a = context;
        this.b = built;
    }
}
