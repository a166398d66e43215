/*
 * View holder for an intro title row whose setup depends on the numeric type held by its
 * ChatAdapter2. For type 14 it replaces the title's layout parameters with full width, wrapped
 * height, centred gravity and 20 dp margins on every side; for type 0 it attaches a click handler
 * to the intro button. Any other type gets neither.
 */
package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class TitleViewHolder extends BaseViewHolder {
    public final TextView label;
    public final ChatAdapter2 owner;

    public TitleViewHolder(ChatAdapter2 chatAdapter2, View view) {
        super(view);
        this.owner = chatAdapter2;
        this.label = (TextView) view.findViewById(R.id.intro_title);
        // type is read as a Double, so a value of any other class throws ClassCastException here.
        if (((Double) chatAdapter2.type).doubleValue() == 14) {
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT; gravity 17 is Gravity.CENTER.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.gravity = 17;
            // helper must hold a Resources object, whose display metrics turn dp into pixels for
            // each margin.
            Resources resources = (Resources) chatAdapter2.helper;
            // 20 dp at density 2.0 gives 40 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.getDisplayMetrics());
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.getDisplayMetrics());
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.getDisplayMetrics());
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.getDisplayMetrics());
            this.label.setLayoutParams(layoutParams);
        } else if (((Double) chatAdapter2.type).doubleValue() == 0) {
            ((AppCompatButton) view.findViewById(R.id.intro_button)).setOnClickListener(new ClickDispatcher(this, 2));
        }
    }
}
