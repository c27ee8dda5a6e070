// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.e.a;

import java.util.HashSet;

// Native ad request builder.
public class ln2 {
    public final HashSet<String> d = new HashSet<>();
}
