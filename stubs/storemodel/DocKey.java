// Stands in for Firestore's DocumentKey: the path of one document (an even number of segments).
package storemodel;

/**
 * Wraps a document path, rejecting odd segment counts; equality and hash follow the path.
 */
public final class DocKey {
    public final SegmentPath path;

    public DocKey(SegmentPath path) {
        if (path.length() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path.canonicalString() + " has " + path.length());
        }
        this.path = path;
    }

    public SegmentPath getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocKey && path.equals(((DocKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.canonicalString();
    }
}
