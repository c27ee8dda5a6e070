// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import java.util.HashSet;

// Native ad request.
public class in2 {
    final HashSet<String> testDevices;

    public in2(ln2 builder) {
        this.testDevices = new HashSet<>(builder.d);
    }
}
