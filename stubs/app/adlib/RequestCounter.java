// Stand-in for the Mobile Ads SDK's request counter: requests counted since windowStart (in
// seconds), guarded by lock.
package app.adlib;

import java.util.concurrent.Semaphore;

public final class RequestCounter {
    public final Semaphore lock = new Semaphore(1);
    public final int kind;
    public int count;
    public long windowStart;

    public RequestCounter(int kind) {
        this.kind = kind;
    }
}
