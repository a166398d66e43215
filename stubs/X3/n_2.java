// Stands in for Guava's ImmutableList (obfuscated X3.n_2): b is the empty iterator, n(count, array)
// builds an immutable list of the first count elements.
package X3;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.NoSuchElementException;

public abstract class n_2<E> extends AbstractList<E> {
    public static final j b = new j() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };

    public static E_2 n(int count, Object[] elements) {
        return new E_2(Arrays.copyOf(elements, count));
    }
}
