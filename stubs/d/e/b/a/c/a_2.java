// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.c;

import android.os.IBinder;

// Object wrapper.
public interface a_2 {
    class a_3 implements a_2 {
        public final IBinder binder;

        public a_3(IBinder binder) {
            this.binder = binder;
        }

        public static a_2 F1(IBinder binder) {
            return binder == null ? null : new a_3(binder);
        }
    }
}
