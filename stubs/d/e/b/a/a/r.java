// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

// Video controller; stand-in ads never have video.
public class r {
    private a_2 callback;

    public boolean a() {
        return false;
    }

    public void b(a_2 callback) {
        this.callback = callback;
    }

    // Video lifecycle callback.
    public static abstract class a_2 {
    }
}
