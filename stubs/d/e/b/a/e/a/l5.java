// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import d.e.b.a.a.u.k;

// Wraps the native-ad-loaded listener.
public class l5 {
    final k.a_2 listener;

    public l5(k.a_2 listener) {
        this.listener = listener;
    }
}
