// Stands in for the obfuscated ActivityResultCallback (b_2): f(result) is onActivityResult.
package androidx.activity.result;

public interface b_2 extends ActivityResultCallback<Object> {
    void f(Object result);

    @Override
    default void onActivityResult(Object result) {
        f(result);
    }
}
