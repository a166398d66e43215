/*
 * Shows the licence text for one icon source named by the "whichTitle" intent extra. The same
 * string becomes the toolbar title and selects which of two fixed licence texts fills the body.
 * Tapping the toolbar's home button closes the screen.
 */
package com.bridezo.android;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;


public class LicencesView extends h.g_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_licence_view);

        // Callers must supply this extra, because the equals comparisons below call a method on
        // it.
        String title = getIntent().getStringExtra("whichTitle");

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView title2 = findViewById(R.id.toolbar_title);
        title2.setText(title);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(this.D()).hideTitle();
        Objects.requireNonNull(this.D()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(this.D()).showHomeButton();
        TextView text = findViewById(R.id.licence_text);

        // Any title other than "Icons8" or "Freepik" leaves the text view with whatever the layout
        // gives it.
        if (title.equals("Icons8")) {
            text.setText("Icons made by Icons8 (https://icons8.com) is licensed by Creative Commons BY-ND 3.0 (https://creativecommons.org/licenses/by-nd/3.0/)");
        }else if (title.equals("Freepik")) {
            text.setText("Icons made by Freepik (http://www.flaticon.com/authors/Freepik) from Flaticon (http://www.flaticon.com) is licensed by Creative Commons BY 3.0 (http://creativecommons.org/licenses/by/3.0/)");
        }

        this.getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.D_2(this, 9));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home only closes this screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
