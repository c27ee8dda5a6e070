// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import android.graphics.drawable.Drawable;

import d.e.b.a.a.r;
import d.e.b.a.a.u.k;

// A plain native ad: a headline only, no icon, no video.
public class d5 extends k {
    public b_2 c;

    private final String headline;
    private final r videoController = new r();
    private boolean destroyed;

    public d5(String headline) {
        this.headline = headline;
    }

    @Override
    public void a() {
        destroyed = true;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public r i() {
        return videoController;
    }

    // Ad image (the icon).
    public static class b_2 {
        public Drawable b;
    }
}
