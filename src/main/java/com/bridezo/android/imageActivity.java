/*
 * Displays one image in full, taken from the launching Intent's data URI, with the "userName"
 * extra as the toolbar title. The options menu offers a delete entry that opens a three-button
 * confirmation dialog. Its positive and negative buttons both go to an ImageChoiceListener with
 * the same Intent and the codes 0 and 1, while the neutral button uses a DismissListener.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import app.ui.DismissListener;
import app.ui.ImageChoiceListener;

/**
 * Shows the image passed as the intent's data, with the user name in the toolbar.
 */
public class imageActivity extends h.g_2 {

    public String userName;

    public imageActivity() {
        new com.google.gson.i();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageactivity);
        getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        userName = getIntent().getStringExtra("userName");

        final Toolbar mActionBarToolbar=(Toolbar) findViewById(R.id.toolbar1);



        TextView textViewName = (TextView)
                findViewById(R.id.toolbar_title);
        // A missing "userName" extra gives null, which TextView shows as empty text.
        textViewName.setText(userName);

        F(mActionBarToolbar);
        Objects.requireNonNull(D()).Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();

        ImageView mainImage = (ImageView) findViewById(R.id.imageviewimage);

        // Any exception while loading the URI is swallowed, so bad or unreadable data leaves the
        // image empty instead of crashing the activity.
        try {
            mainImage.setImageURI(getIntent().getData());
        }catch (Exception ignored){}

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_option, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {

                finish();
                return true;
            }
            case R.id.nav_delete_image: {
                // One empty Intent is shared by both choice listeners, so whatever either one puts
                // in it lands in the same object.
                Intent intent = new Intent();
                h.e_2 dialog = new A6.n_2(imageActivity.this).c();
                dialog.setTitle(getString(R.string.hint));
                dialog.j(getString(R.string.picture_delete));
                dialog.i(DialogInterface.BUTTON_POSITIVE, getString(R.string.right),(new ImageChoiceListener(imageActivity.this, intent,0)));
                dialog.i(DialogInterface.BUTTON_NEGATIVE, getString(R.string.left), (new ImageChoiceListener(imageActivity.this, intent,1)));
                // Cancel only closes the dialog through DismissListener with the code 27, with no
                // ImageChoiceListener involved.
                dialog.i(DialogInterface.BUTTON_NEUTRAL, getString(R.string.cancel), new DismissListener(27));
                dialog.show();
                return true;

            }
        }
        return super.onOptionsItemSelected(item);
    }

}
