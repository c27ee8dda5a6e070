// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a.x;

// Initialisation status.
public class b_2 {
}
