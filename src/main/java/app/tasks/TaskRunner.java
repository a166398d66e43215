/*
 * A single Runnable that branches on an integer kind fixed at construction, casts its payload to
 * the type that branch expects and performs one action on it. The branches cover UI steps (showing
 * a toolbar overflow menu, settling a bottom sheet), the event-batching pipeline (sending a stored
 * batch, sending pending events by send id, building and queueing tracked events), transport and
 * channel housekeeping, and finishing a broadcast's pending result for any unmatched kind. A
 * payload of the wrong type for its kind fails with ClassCastException inside run. Kind 4 passes
 * itself into each SendTask it builds, and kind 3 reads a TaskRunner owner back out of a SendTask
 * to reach the same SendState.
 */
package app.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.graph.EventDatabase;
import app.graph.QueuedTask;
import app.graph.SendTask;

import app.batch.AppContexts;
import app.batch.BatchScheduler;
import app.batch.DatabaseHelper;
import app.batch.EventFields;
import app.batch.EventPayload;
import app.batch.EventStore;
import app.batch.InitParams;
import app.batch.Logger2;
import app.batch.PayloadStorage;
import app.batch.SendState;
import app.batch.SessionInfo;
import app.batch.StringCodec;
import app.batch.TrackedEvent;
import app.receiver.MultiPurposeReceiver;

import java.io.IOException;
import java.net.Socket;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import x6.F0_2;
import x6.G1_2;
import x6.I0_2;
import x6.K_2;
import x6.O1_2;
import x6.P0_2;
import x6.Q0_2;
import x6.Q_2;
import x6.Y0_2;
import x6.d_2;
import x6.h_2;
import x6.k1_2;
import x6.n0_2;
import x6.s0_2;

public final class TaskRunner implements Runnable
{
    /**
     * Selects the branch in run: values 0 to 20 have their own cases, and any other value treats
     * the payload as a broadcast PendingResult.
     */
    public final int kind;

    /**
     * Untyped on purpose of sharing one field across all kinds; each case casts it to the one type
     * it needs, so kind and payload type must agree.
     */
    public final Object payload;

    public TaskRunner(Object payload, int kind){
        this.payload=payload;
        this.kind=kind;
    }


    @Override
    public final void run() {
        switch (this.kind)
        {
            case 0:
                ((Toolbar) this.payload).showOverflowMenu();
                break;

            // Resets the tracker's b flag and, if the sheet is still in state 2, moves it to the
            // target state held in tracker.c.
            case 1:
                J3.f tracker = (J3.f) this.payload;
                tracker.b=false;
                BottomSheetBehavior behavior=(BottomSheetBehavior) tracker.e;
                // The behavior's own drag helper is not public; setState settles it instead.
                e0.d_2 dragHelper=null;
                if (dragHelper!=null && dragHelper.f())
                {

                    tracker.c(tracker.c);
                }
                else if(behavior.getState()==2)
                    behavior.setState(tracker.c);
                break;

            case 2:
                // sends the stored batch when batching is on and a connection is up, then clears it
                if(AppContexts.instance.batchEnabled)
                {
                    Context context = ((BatchScheduler)this.payload).context;

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                    // getActiveNetworkInfo returns null when no network is active, so both checks
                    // are needed before any send is tried.
                    if(activeNetworkInfo != null &&
                            activeNetworkInfo.isConnected())
                    {
                        // Any failure while reading, sending or deleting is swallowed, so this
                        // branch never throws; if deletion does not finish, the batch stays
                        // stored.
                        try {
                            PayloadStorage storage = (PayloadStorage) ((BatchScheduler)this.payload).storage;
                            String s;
                            // The read holds the storage monitor, and the delete below locks the
                            // storage object again, so the two do not interleave.
                            synchronized (storage)
                            {
                                s = storage.database.readPayload();
                            }
                            // A null payload means nothing is stored, so no send, delete or
                            // reschedule happens.
                            if(s!=null)
                            {
                                StringCodec codec = StringCodec.decode(s);
                                // The stored batch is deleted only when send reports success; a
                                // failed send leaves it in place for a later run.
                                if(codec.send(AppContexts.instance))
                                {
                                    PayloadStorage sent = (PayloadStorage) ((BatchScheduler)this.payload).storage;
                                    synchronized (sent)
                                    {
                                        EventDatabase eventDatabase = sent.database;
                                        SQLiteDatabase database = null;
                                        try
                                        {
                                            // The writable database is closed in finally even if
                                            // deleteAll throws; that exception then reaches the
                                            // outer catch.
                                            database = ((DatabaseHelper) eventDatabase.helper).getWritableDatabase();
                                            EventDatabase.deleteAll(database);
                                        }
                                        finally
                                        {
                                            if (database != null)
                                                database.close();
                                        }
                                    }
                                    ((BatchScheduler)this.payload).reschedule();
                                }
                            }
                        }
                        catch (Throwable throwable)
                        {
                            // ignored
                        }
                    }
                }

                break;

            // Drops one sent key from both the in-memory pending map and the event store of the
            // owner's SendState; the semaphore release in finally runs on success and failure
            // alike, so a thread waiting on that semaphore gets a permit for every task.
            case 3:
                SendTask sendRunner=(SendTask) this.payload;
                String sendingId = (String) sendRunner.key;
                try
                {
                    ((SendState) ((TaskRunner) sendRunner.owner).payload).pending.remove(sendingId);
                    ((EventStore) ((SendState) ((TaskRunner) sendRunner.owner).payload).store).removeEvent(sendingId);
                }
                catch (Throwable throwable)
                {
                    // The error is logged and forwarded to onError; the key may then stay pending.
                    Logger2.log(throwable);
                    ((SendState) ((TaskRunner) sendRunner.owner).payload).onError(throwable);
                }
                finally
                {
                    ((Semaphore) sendRunner.lock).release();
                }
                break;

            case 4:
                // sends every pending event stored under an older send id
                SendState state = (SendState) this.payload;
                // Records whether idLock was already released on the normal path, so the outer
                // finally releases it at most once.
                boolean idReleased = false;

                try {
                    try
                    {
                        // sendLock is held for the whole round and idLock only while the id is
                        // bumped; a failed acquire is only logged.
                        state.sendLock.acquire();
                        state.idLock.acquire();
                    }
                    catch (Throwable e)
                    {
                        Logger2.log(e);
                    }

                    Context context = ((EventStore) state.store).context;

                    {
                        // The counter lives in the private preferences file batch_send_id under
                        // sendId; an absent value reads as 0, making the first id 1.
                        String KEY="sendId";

                        SharedPreferences pref = context.getSharedPreferences("batch_send_id", Context.MODE_PRIVATE);

                        long lastsd=pref.getLong(KEY, 0);
                        lastsd++;
                        try {
                            SharedPreferences.Editor editor = context.getSharedPreferences("batch_send_id", Context.MODE_PRIVATE).edit();
                            editor.putLong(KEY,lastsd );
                            // commit writes synchronously, and a failure is only logged;
                            // state.sendId still takes the new value.
                            editor.commit();
                        }
                        catch (Throwable throwable)
                        {
                            Logger2.log(throwable);
                        }

                        state.sendId=lastsd;

                    }

                    // idLock is freed as soon as the new id is set, while sendLock stays held
                    // until the sends finish or the wait times out.
                    state.idLock.release();
                    idReleased = true;
                    ExecutorService TRexecutor = Executors.newSingleThreadExecutor();
                    // Each pending key is a JSON string carrying send_id; only keys below the new
                    // id are sent, e.g. with the id bumped to 5, keys with send_id 0 through 4
                    // qualify and any with 5 or more stay.
                    Object[] keys=state.pending.keySet().toArray(new String[0]);
                    LinkedList<String> r=new LinkedList<String>();

                    for (int i=0;i<keys.length;i++)
                    {
                        // A key that is not valid JSON or lacks send_id throws JSONException,
                        // which aborts the whole round through the outer catch.
                        JSONObject js = new JSONObject((String) keys[i]);
                        if(js.getLong("send_id")<state.sendId)
                            r.add((String) keys[i]);
                    }

                    keys=r.toArray(new String[0]);

                    // Starts with zero permits, so the wait below succeeds only after keys.length
                    // releases.
                    Semaphore sm = new Semaphore(0, true);
                    for (Object key :
                            keys) {
                        StringCodec codec = (StringCodec) state.pending.get(key);

                        try {
                            // Each key gets its own single-thread executor, shut down right after
                            // submission so its thread ends once the task is done; TRexecutor is
                            // shared by all of them.
                            ExecutorService keyExecutor = Executors.newSingleThreadExecutor();
                            keyExecutor.execute(new SendTask(this, codec, (String) key, TRexecutor, sm));
                            keyExecutor.shutdown();
                        }
                        catch (Throwable throwable)
                        {
                            Logger2.log(throwable);
                            state.onError(throwable);
                        }

                    }

                    try {
                        // Waits up to 60 seconds for one permit per selected key, and with no keys
                        // succeeds at once; TRexecutor is shut down only on success, while
                        // sendLock is released in finally either way.
                        if (sm.tryAcquire(keys.length, 60, TimeUnit.SECONDS))
                            TRexecutor.shutdown();
                    } catch (Throwable e) {
                        Logger2.log(e);
                    }
                    finally {
                        state.sendLock.release();

                    }
                }
                catch (Throwable throwable)
                {
                    // Reached when a step before the wait throws, so the inner finally that frees
                    // sendLock never ran.
                    Logger2.log(throwable);
                    state.onError(throwable);
                    state.sendLock.release();
                }
                finally
                {
                    // Covers a throw before the normal release of idLock.
                    if (!idReleased)
                        state.idLock.release();
                }
                break;

            // Refreshes the session tracker with the current settings, then flushes the queue of
            // the receiver's target contexts.
            case 5:
                AppContexts p =AppContexts.instance;
                SessionInfo session = p.session;
                session.tracker.refresh(session, p.settings);
                ((AppContexts) ((MultiPurposeReceiver) this.payload).target).queue.flush();
                break;

            // Builds an event payload from a tracked event: name, attributes with is_revenue_event
            // present, seconds since session start, session start, a sequence number, device id
            // and session fields.
            case 6:
                TrackedEvent h = ((TrackedEvent) this.payload);

                EventPayload eventPayload = new EventPayload(h.time);

                {
                    AppContexts contexts = AppContexts.instance;
                    long sf = contexts.sessionState.startTime;

                    EventFields p2 = new EventFields(2);
                    p2.add("n", (String) h.name);

                    String e = (String) h.attributes;
                    try {
                        // Empty attributes become an object holding only is_revenue_event false; a
                        // non-empty object without a true flag gets the flag written as false, and
                        // a true flag is left as is.
                        if(Logger2.isEmpty(e))
                        {
                            e=new JSONObject().put("is_revenue_event", false).toString();
                        }
                        else
                        {
                            JSONObject jsoe=new JSONObject(e);
                            if(!jsoe.optBoolean("is_revenue_event", false))
                                e=jsoe.put("is_revenue_event", false).toString();
                        }

                        // If the attributes are not valid JSON, this add is skipped and the
                        // payload has no e field.
                        p2.add("e", e);
                    }
                    catch (JSONException jsonException)
                    {
                        // the event is kept without attributes
                    }

                    // Elapsed milliseconds become seconds, e.g. an event 1500 ms after session
                    // start gives 1.5.
                    p2.add("t", String.valueOf((h.time - sf) * 0.001));
                    p2.add("s", String.valueOf(sf));
                    EventFields op2 = p2;
                    EventFields p3 = op2;
                    // The shared counter is incremented before use, so a counter at 0 yields seq
                    // 1.
                    p3.add("seq", String.valueOf(contexts.sessionState.sequence += 1L));

                    EventFields p4 = p3;
                    p4.add("a", contexts.device.id);
                    p4.addSession(contexts.session);

                    eventPayload.putAll(p4);

                }
                // With no SendState instance the payload goes straight to the global queue;
                // otherwise it may be sent at once and is also handed to a QueuedTask.
                SendState sendState =SendState.instance;
                if (sendState!=null)
                {
                    // Immediate sending needs an active, immediate-mode SendState and a valid
                    // payload; the encoded copy goes to the queue of the contexts from the send
                    // config, and a failure there is ignored.
                    if(sendState.active && sendState.immediate && eventPayload.isValid())
                    {
                        try
                        {
                            StringCodec codec = StringCodec.decode(eventPayload.toJson());
                            ((AppContexts) ((InitParams) sendState.config.params).contexts).queue.enqueue(codec);
                        }
                        catch (Throwable throwable)
                        {
                            // best effort; the event is still queued below
                        }
                    }

                    try {
                        // The QueuedTask runs on a fresh single-thread executor that is shut down
                        // after submission, so run returns without waiting for it.
                        ExecutorService queuedExecutor = Executors.newSingleThreadExecutor();
                        queuedExecutor.execute(new QueuedTask(3, sendState, eventPayload));
                        queuedExecutor.shutdown();
                    }
                    catch (Throwable throwable)
                    {
                        Logger2.log(throwable);
                        sendState.onError(throwable);
                    }
                }
                else {
                    AppContexts.instance.queue.enqueue(eventPayload);
                }


                break;

            case 7:
                AppContexts.instance.queue.enqueue((StringCodec) this.payload);
                break;

            case 8:
                ((K_2) this.payload).a.h();
                break;

            case 9:
                ((Q_2) this.payload).a.g();
                break;

            // Nulls both q and r before calling b on the old r value with the address-change
            // status, so later reads of r see null.
            case 10:
                s0_2 ic = (s0_2) ((d_2) this.payload).c;
                ic.q = null;

                Y0_2 subchannelOrphan = ic.r;
                ic.r = null;
                subchannelOrphan.b(v6.s0_2.m.h("InternalSubchannel closed transport due to address change"));
                break;

            case 11:
                ((Q0_2) ((M2.j)this.payload).a).q();
                break;


            case 12:
                Q0_2 sc= ((I0_2) this.payload).e;
                sc.m.e();
                if(sc.v)
                {
                    sc.u.j();
                }
                break;

            // Rather than acting on this thread, posts an n0_2 task carrying the shared status f0
            // to ic2's executor k.
            case 13:
                s0_2 ic2=((P0_2) this.payload).f;
                v6.s0_2 err=Q0_2.f0;
                Runnable task=new n0_2(ic2, err, 0);
                ic2.k.execute(task);
                break;

            case 14:
                k1_2 transport=(k1_2) this.payload;
                transport.a.f();
                break;

            case 15:
                F0_2 cm2=(F0_2)this.payload;
                if(!cm2.z)
                {
                    cm2.u.g();
                }

                break;


            case 16:
                G1_2 cm3=(G1_2)this.payload;
                ((F0_2) cm3.c.c).t(cm3.b);
                break;

            case 17:
                O1_2 grpcTransport=(O1_2) this.payload;
                grpcTransport.j();
                break;

            // Flushes any buffered bytes to the sink, then closes the sink and the socket; each
            // step has its own try, so an IOException in one is passed to handler d and the later
            // steps still run.
            case 18:
                y6.c_2 frameWriter=(y6.c_2) this.payload;
                try {
                    Q7.n_2 sink = frameWriter.q;
                    if (sink != null)
                    {
                        // Only a positive buffered size is written, so an empty buffer causes no
                        // write call.
                        long size = frameWriter.b.b;
                        if(size>0)
                            sink.p(frameWriter.b, size);
                    }

                } catch (IOException e) {
                    ((y6.m_2) frameWriter.d).p(e);
                }

                y6.d_2 transportExceptionHandler=frameWriter.d;
                try {
                    Q7.n_2 sink = frameWriter.q;
                    if (sink != null)
                        sink.close();
                } catch (IOException e) {
                    ((y6.m_2) transportExceptionHandler).p(e);
                }
                try {
                    Socket s=frameWriter.r;
                    if (s!=null)
                        s.close();
                } catch (IOException e) {
                    ((y6.m_2) transportExceptionHandler).p(e);
                }

                break;

            case 19:
                // Doubles the observed value only if the shared counter still holds it; if another
                // thread changed it first, compareAndSet fails and neither the increase nor the
                // warning happens. E.g. 4 becomes 8, while Math.max keeps the old value when it is
                // zero or negative or when doubling overflows.
                B0.c_2 backoffState=(B0.c_2) this.payload;
                long cnw=backoffState.b;
                long newValue = Math.max(2 * cnw, cnw);
                h_2 pgs=(h_2) backoffState.c;
                if (pgs.b.compareAndSet(cnw, newValue))
                {
                    h_2.c.log(Level.WARNING, "Increased {0} to {1}", new Object[] { pgs.a, newValue });
                }
                break;


            // Runs task t on executor o first, then, holding the k monitor, sets D to
            // Integer.MAX_VALUE and calls t().
            case 20:
                y6.m_2 klc2=(y6.m_2) this.payload;
                klc2.o.execute(klc2.t);

                synchronized (((y6.m_2) this.payload).k)
                {
                    klc2 = ((y6.m_2) this.payload);
                    klc2.D = Integer.MAX_VALUE;
                    klc2.t();
                }

                break;

            // Any kind not listed lands here; a null payload is skipped, otherwise finish ends the
            // broadcast's asynchronous handling.
            default:
                BroadcastReceiver.PendingResult res = (BroadcastReceiver.PendingResult) this.payload;
                if (res!=null)
                {
                    res.finish();
                }
                break;
        }
    }
}
