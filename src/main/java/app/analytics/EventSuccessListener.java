/*
 * Reports a chat event once a task succeeds. The task's result is taken as a String id, and
 * EventLogger.buildEvent combines it with the stored ChatEvent. The event type is then set, and
 * the serialized message goes to the logger's sender. The constructor fixes which type is
 * reported: impression or click.
 */
package app.analytics;

import com.google.android.gms.tasks.OnSuccessListener;

import metrics.EventMessage;
import metrics.EventType;
import model.ChatEvent;

public final class EventSuccessListener implements OnSuccessListener {
    public final int eventType;
    public final ChatEvent message;
    public final EventLogger adapter;

    public EventSuccessListener(EventLogger adapter, ChatEvent message, int eventType) {
        this.eventType = eventType;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onSuccess(Object result) {
        int eventType = this.eventType;
        // A result that is not a String fails this cast with ClassCastException before anything is
        // sent.
        String id = (String) result;
        // Only eventType 0 reports an impression; every other value, not just 1, reports a click.
        // The two branches differ in nothing else.
        switch (eventType) {
            case 0:
                {
                    EventType type = EventType.IMPRESSION_EVENT_TYPE;
                    EventLogger adapter = this.adapter;
                    com.google.protobuf.D_2 builder = adapter.buildEvent(message, id);
                    builder.d();
                    EventMessage.setEventType((EventMessage) builder.b, type);
                    byte[] bytes = ((EventMessage) builder.b()).e();
                    adapter.sender.send(bytes);
                    return;
                }
            default:
                {
                    EventType type = EventType.CLICK_EVENT_TYPE;
                    EventLogger adapter = this.adapter;
                    com.google.protobuf.D_2 builder = adapter.buildEvent(message, id);
                    builder.d();
                    EventMessage.setEventType((EventMessage) builder.b, type);
                    byte[] bytes = ((EventMessage) builder.b()).e();
                    adapter.sender.send(bytes);
                    return;
                }
        }
    }
}
