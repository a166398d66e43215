/*
 * Failure listener whose kind picks the reaction. Kind 0 resets the "checkLivLoveMail" pref. Kind
 * 1 logs a Storage upload failure and resets "audioDate" for one error code. Other kinds treat the
 * error as a Firestore failure, set the server state and start a retry timer once.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.bridezo.android.MainActivity;

import app.firestore.FirestoreErrorCode;
import app.firestore.FirestoreException;
import timing.RetryTimer;
import util.PrefsHelper;

public final class FailureHandler2 implements OnFailureListener {
   public final int kind;
   public final MainActivity activity;

   public FailureHandler2(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Exception e) {
      switch (this.kind) {
         case 0:
            PrefsHelper.resetValue(this.activity.sharedPref, "checkLivLoveMail");
            return;
         case 1:
            PrefsHelper.logFailure(e, new StringBuilder("failure upload again"), "hallo");
            // Assumes e is a StorageException; any other exception type throws ClassCastException
            // here.
            if (((com.google.firebase.storage.StorageException) e).a == -13000) {
               Log.i("hallo", "error upload unknown");
               PrefsHelper.resetValue(this.activity.sharedPref, "audioDate");
            }
            return;
         default: {
            String message = e.getMessage();
            FirestoreErrorCode code = ((FirestoreException) e).code;
            Log.i("hallo", "ddd err: " + message + " " + code);
            boolean unavailable = code.equals(FirestoreErrorCode.UNAVAILABLE);
            MainActivity activity = this.activity;
            // Only UNAVAILABLE passes false to updateServerState; every other code passes true.
            if (unavailable) {
               MainActivity.updateServerState(activity, false);
            } else {
               MainActivity.updateServerState(activity, true);
            }
            // A RetryTimer is created only while none is stored, so repeated failures keep the
            // running one; it receives this handler.
            if (activity.retryTimer == null) {
               activity.retryTimer = new RetryTimer(5, this, false).start();
            }
            return;
         }
      }
   }
}
