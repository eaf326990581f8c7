// Stand-in for the Play Billing library's AcknowledgePurchaseParams: the purchase token w.
package I0;

public final class a_2 {
    public String w;
}
