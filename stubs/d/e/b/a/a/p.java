// Stand-in for the mobile-ads SDK, not that SDK: only the names and members this app calls.
package d.e.b.a.a;

import java.util.List;

// Request configuration.
public class p {
    public final int childDirected;
    public final int underAge;
    public final String maxContentRating;
    public final List<String> testDeviceIds;
    public final String extra;

    public p(int childDirected, int underAge, String maxContentRating, List<String> testDeviceIds, String extra) {
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxContentRating = maxContentRating;
        this.testDeviceIds = testDeviceIds;
        this.extra = extra;
    }
}
