// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import android.content.Context;

// A request bound to a context.
public class ck2 {
    final Context context;
    final in2 request;

    ck2(Context context, in2 request) {
        this.context = context;
        this.request = request;
    }

    public static ck2 a(Context context, in2 request) {
        return new ck2(context, request);
    }
}
