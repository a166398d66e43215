// Stands in for androidx.loader.content.AsyncTaskLoader under its obfuscated name: the task being
// cancelled (i), the delivery after a cancel (c) and the delivery of a finished task's result (b).
package K2;

public abstract class d_2 {
    public Object i;

    /** After a cancel: deliver the cancellation and run a pending task. */
    public abstract void c();

    /** A finished task's result is handed on to the loader. */
    public abstract void b(Object task, Object data);
}
