/*
 * Handles confirmation of the change-email dialog: it dismisses the dialog, normalizes the typed
 * address, then shows an invalid-email alert, a no-connection dialog, or sends the address through
 * FirebaseFirestore. The request carries a map with the address under m and U4.m_2.a under t, and
 * uses "zUpdateMail" and an id read from the user; success goes to TaskSuccessHandler with the new
 * address and failure to ErrorListener.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Account;
import com.bridezo.android.R;

import java.util.HashMap;

public final class EmailChangeListener implements DialogInterface.OnClickListener {

  public final Account account;
  public final AppCompatEditText emailInput;
  public final com.google.firebase.auth.FirebaseUser user;

  public EmailChangeListener(Account account, AppCompatEditText emailInput, com.google.firebase.auth.FirebaseUser user) {
    this.account = account;
    this.emailInput = emailInput;
    this.user = user;
  }

  @Override
  public final void onClick(DialogInterface dialog, int buttonId) {
    dialog.dismiss();
    // Trimmed and lowercased before validation, so surrounding spaces and upper-case letters reach
    // neither the pattern check nor the request.
    String newEmail =
        emailInput.getText().toString().trim().toLowerCase();

    Account activity = account;
    if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
      h.e_2 dialogInstance = new A6.n_2(activity.activity).c();
      dialogInstance.setTitle(activity.getString(R.string.invalid_email));
      dialogInstance.i(DialogInterface.BUTTON_POSITIVE, "OK", new DismissClickListener(8));
      dialogInstance.show();
    } else {
      if (AppHelper.isConnected(activity.activity)) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", newEmail);
        params.put("t", U4.m_2.a);
        FirebaseFirestore.c().a("zUpdateMail")
            .i(((com.google.firebase.auth.FirebaseUser) user).b.a)
            .c(params)
            .addOnSuccessListener(new TaskSuccessHandler(1, this, newEmail))
            .addOnFailureListener(new ErrorListener(this, 1));
      } else {
        AppHelper.noConnectionDialog(activity.activity).show();
      }
    }
  }
}
