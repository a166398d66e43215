// Stands in for the obfuscated ProcessLifecycleOwner (C_2): q is the instance, f its lifecycle.
package androidx.lifecycle;

public final class C_2 {
    public static final C_2 q = new C_2();

    public final Registry f = new Registry();

    public static final class Registry {
        public void a(LifecycleObserver observer) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        }
    }
}
