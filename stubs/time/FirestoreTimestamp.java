// Stands in for Firestore's Timestamp (com.google.firebase.Timestamp): the value the in-process store
// (app.client.WriteClient) keeps for dates and server times, as get() hands it back.
package time;

import java.util.Date;

public final class FirestoreTimestamp implements Comparable<FirestoreTimestamp> {
    public final long seconds;
    public final int nanoseconds;

    /**
     * Takes any values, unlike Firestore's Timestamp, which throws IllegalArgumentException for
     * nanoseconds outside [0, 999999999] or for out-of-range seconds.
     */
    public FirestoreTimestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public FirestoreTimestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    public static FirestoreTimestamp now() {
        return new FirestoreTimestamp(new Date());
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    @Override
    public int compareTo(FirestoreTimestamp other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds) : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FirestoreTimestamp && compareTo((FirestoreTimestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
