// Stand-in for the consent SDK's follow-up after a form is shown (kind 26): the shown form is
// used up, so it leaves the cache.
package androidx.activity;

import app.ump.FormHolder;

public final class j_2 implements Runnable {
    public final int kind;
    public final FormHolder holder;

    public j_2(int kind, FormHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.formRef.set(null);
    }
}
