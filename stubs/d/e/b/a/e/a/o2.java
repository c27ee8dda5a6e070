// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import d.e.b.a.a.u.d_2;

// Wraps native ad options.
public class o2 {
    final d_2 options;

    public o2(d_2 options) {
        this.options = options;
    }
}
