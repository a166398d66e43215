/*
 * Success listener whose kind picks the action: kind 0 stores startTime under "requestDiscount" in
 * the owner's SharedPreferences, while every other kind offers the fetched value to a
 * BlockingQueue owner and records the fetch info and elapsed seconds in Logger2's static fields.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import app.batch.Logger2;
import fetch.FetchResult;
import store.DocRef;

import java.util.concurrent.BlockingQueue;

public final class SuccessListener implements OnSuccessListener {
    public final long startTime;
    public final Object owner;
    public final int kind;

    public SuccessListener(Object obj, long j, int i) {
        this.kind = i;
        this.owner = obj;
        this.startTime = j;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                DocRef reference = (DocRef) obj;
                ((SharedPreferences) ((SuccessListener2) this.owner).prefs).edit().putLong("requestDiscount", this.startTime).apply();
                return;
            default:
                FetchResult fetchResult = (FetchResult) obj;
                Logger2.lastInfo = fetchResult.info;
                ((BlockingQueue) this.owner).offer(fetchResult.value);
                // Milliseconds to seconds, e.g. 2500 ms gives 2.5; startTime must come from
                // System.currentTimeMillis for this to be meaningful.
                Logger2.elapsedSeconds = (System.currentTimeMillis() - this.startTime) * 0.001d;
                return;
        }
    }
}
