// Stands in for Guava's RegularImmutableList (obfuscated X3.E_2): an immutable list over a copied array.
package X3;

public final class E_2<E> extends n_2<E> {
    private final Object[] items;

    E_2(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
