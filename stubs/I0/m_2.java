// Stand-in for the Play Billing library's QueryProductDetailsParams.Product builder: id w, type x.
package I0;

public final class m_2 {
    public String w;
    public String x;
}
