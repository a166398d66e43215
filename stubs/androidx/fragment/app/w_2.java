// Stands in for the obfuscated androidx.fragment.app.FragmentActivity name (w_2); the screens'
// base h.g_2 sits on it, so a screen can be passed where a w_2 is expected.
package androidx.fragment.app;

public abstract class w_2 extends androidx.appcompat.app.AppCompatActivity {
}
