// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a.u;

import d.e.b.a.a.s;

// Native ad options.
public class d_2 {
    public final s videoOptions;

    public d_2(a_2 builder) {
        this.videoOptions = builder.e;
    }

    public static class a_2 {
        public s e;

        public d_2 a() {
            return new d_2(this);
        }
    }
}
