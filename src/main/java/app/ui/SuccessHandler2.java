/*
 * Success listener whose kind picks the handling. Kinds 0 to 3, 6 and the default only cast the
 * result and return. Kind 4 logs the removed password provider, and kind 5 hands the string result
 * to Purchases as the Firebase app instance ID.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.revenuecat.purchases.Purchases;

import authdata.AuthResultHolder;
import store.DocRef;

public final class SuccessHandler2 implements OnSuccessListener {
   public final int kind;

   public SuccessHandler2(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onSuccess(Object result) {
      switch (kind) {
         case 0: {
            // These casts still run, so a result of the wrong type throws ClassCastException,
            // while null passes.
            Void unused = (Void) result;
            return;
         }
         case 1: {
            Void unused = (Void) result;
            return;
         }
         case 2: {
            Void unused = (Void) result;
            return;
         }
         case 3: {
            Void unused = (Void) result;
            return;
         }
         case 4: {
            AuthResultHolder loginResult = (AuthResultHolder) result;
            Log.i("hallo", "successful removed password provider");
            return;
         }
         case 5: {
            String instanceId = (String) result;
            Purchases.getSharedInstance().setFirebaseAppInstanceID(instanceId);
            return;
         }
         case 6: {
            com.google.firebase.storage.b_2 snapshot = (com.google.firebase.storage.b_2) result;
            return;
         }
         default: {
            DocRef cloudResult = (DocRef) result;
            return;
         }
      }
   }
}
