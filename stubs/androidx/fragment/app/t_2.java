// Stands in for the obfuscated androidx.fragment.app.Fragment name (t_2): the pages' hooks F
// (onCreate), G (onCreateView) and Q (onViewCreated) are called from the real Fragment methods.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class t_2 extends Fragment {
    /** The arguments. */
    public Bundle f_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // f_2 is refreshed only here and in X, so unlike getArguments it misses a direct
        // setArguments call until the next onCreate.
        f_2 = getArguments();
        F(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Q(savedInstanceState, view);
    }

    public void F(Bundle savedInstanceState) {
    }

    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void Q(Bundle savedInstanceState, View view) {
    }

    public void X(Bundle args) {
        setArguments(args);
        f_2 = args;
    }

    public final String u(int resId) {
        return getString(resId);
    }

    public final String v(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final Context q() {
        return getContext();
    }
}
