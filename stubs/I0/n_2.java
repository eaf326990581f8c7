// Stand-in for the Play Billing library's QueryProductDetailsParams.Product: id a, type b.
package I0;

public final class n_2 {
    public final String a;
    public final String b;

    public n_2(m_2 builder) {
        this.a = builder.w;
        this.b = builder.x;
    }
}
