// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

// Ad listener.
public abstract class c_2 {
    public void r(int errorCode) {
    }
}
