// Stands in for androidx.loader's ModernAsyncTask.AsyncTaskResult under its obfuscated name: the task and its data.
package t0;

public final class c_2 {
    public final a_2 a;
    public final Object[] b;

    public c_2(a_2 task, Object... data) {
        this.a = task;
        this.b = data;
    }
}
