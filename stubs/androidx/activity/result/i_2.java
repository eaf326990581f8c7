// Stand-in for the Play Billing library's SubscriptionUpdateParams: old purchase token (y),
// replacement mode (x), original external transaction id (z_3) and the mode's kind (w_3).
package androidx.activity.result;

public final class i_2 {
    public Object y;
    public int x;
    public Object z_3;
    public int w_3;
}
