// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

// Ad request for the interstitial.
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
