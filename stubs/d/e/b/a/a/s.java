// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

// Video options.
public class s {
    public final boolean startMuted;

    public s(a_2 builder) {
        this.startMuted = builder.a;
    }

    public static class a_2 {
        public boolean a;

        public s a() {
            return new s(this);
        }
    }
}
