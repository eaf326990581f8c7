// Stand-in for the consent SDK's follow-up after a form is shown (kind 26): the shown form is
// used up, so it leaves the cache.
package app.ump;

public final class FormUsedTask implements Runnable {
    public final int kind;
    public final FormHolder holder;

    public FormUsedTask(int kind, FormHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.formRef.set(null);
    }
}
