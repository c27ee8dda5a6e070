// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import d.e.b.a.a.c_2;

// Wraps the ad listener.
public class uj2 {
    final c_2 listener;

    public uj2(c_2 listener) {
        this.listener = listener;
    }
}
