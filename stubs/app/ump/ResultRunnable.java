// Stand-in for the consent SDK's posted completion: tells the listener, whatever the code.
package app.ump;

import app.consent.api.CompletionListener;

public final class ResultRunnable implements Runnable {
    public final CompletionListener listener;
    public final int code;

    public ResultRunnable(CompletionListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
