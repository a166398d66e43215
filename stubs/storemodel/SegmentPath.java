// Stands in for Firestore's ResourcePath: a slash-separated path such as "p/uid" or "iDL/uid/iDLo".
package storemodel;

import java.util.ArrayList;
import java.util.List;

public final class SegmentPath implements Comparable<SegmentPath> {
    public final List<String> segments;

    public SegmentPath(List<String> segments) {
        this.segments = segments;
    }

    /**
     * Drops empty segments, so "a//b" gives a/b, whereas Firestore's ResourcePath.fromString
     * throws on //.
     */
    public static SegmentPath fromString(String path) {
        List<String> list = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                list.add(segment);
            }
        }
        return new SegmentPath(list);
    }

    /**
     * Splits its argument on slashes, unlike Firestore's BasePath.append(String), which adds the
     * argument as one segment.
     */
    public SegmentPath append(String path) {
        List<String> list = new ArrayList<>(segments);
        list.addAll(fromString(path).segments);
        return new SegmentPath(list);
    }

    public Object popLast() {
        return new SegmentPath(new ArrayList<>(segments.subList(0, segments.size() - 1)));
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public int length() {
        return segments.size();
    }

    public String lastSegment() {
        return segments.get(segments.size() - 1);
    }

    public String canonicalString() {
        return String.join("/", segments);
    }

    @Override
    public int compareTo(SegmentPath other) {
        for (int i = 0; i < segments.size() && i < other.segments.size(); i++) {
            int c = segments.get(i).compareTo(other.segments.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SegmentPath && segments.equals(((SegmentPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return canonicalString();
    }
}
