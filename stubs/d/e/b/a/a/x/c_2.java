// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a.x;

// Initialisation callback.
public interface c_2 {
    void a(b_2 status);
}
