// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a.u;

import d.e.b.a.a.r;

// Native ad.
public abstract class k {
    public abstract void a();          // destroy

    public abstract String b();        // advertiser

    public abstract String c();        // body

    public abstract String d();        // call to action

    public abstract String e();        // headline

    public abstract Double g();        // star rating

    public abstract r i();             // video controller

    // Listener for a loaded native ad.
    public interface a_2 {
        void l(k nativeAd);
    }
}
