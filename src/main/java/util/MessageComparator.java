package util;

import java.util.Comparator;
import java.util.Date;

import app.ui.ChatMessage;

/**
 * Orders ChatMessages; the kind picks the key. 9, 10: message time, oldest first (a chat, a
 * report). 11, 12, 13: timestamp, newest first (chat-list rows, likes). 14: date, newest first
 * (saved places). 15: priority, lowest first (people on the cards). 18: date, oldest first
 * (purchases). A missing time sorts as the oldest.
 */
public final class MessageComparator implements Comparator<Object> {
    public final int kind;

    public MessageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        ChatMessage a = (ChatMessage) first;
        ChatMessage b = (ChatMessage) second;
        switch (this.kind) {
            case 9:
            case 10:
                return Long.compare(millis(a.time), millis(b.time));
            case 11:
            case 12:
            case 13:
                return Long.compare(millis(b.timestamp), millis(a.timestamp));
            case 14:
                return Long.compare(millis(b.date), millis(a.date));
            case 15:
                return Integer.compare(a.priority, b.priority);
            default:
                return Long.compare(millis(a.date), millis(b.date));
        }
    }

    static long millis(Date date) {
        return date == null ? Long.MIN_VALUE : date.getTime();
    }
}
