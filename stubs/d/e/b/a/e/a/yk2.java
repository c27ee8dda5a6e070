// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

public class yk2 {
    public static final yk2 j = new yk2();

    public final nk2 b = new nk2();
}
