// Stands in for Guava's UnmodifiableListIterator (obfuscated X3.j): an iterator that refuses changes.
package X3;

import java.util.Iterator;

public abstract class j<E> implements Iterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
