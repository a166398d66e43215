// Stand-in for protobuf-lite's SmallSortedMap.EntrySet (made by com.google.protobuf.v0_2.entrySet(); unreached).
package androidx.datastore.preferences.protobuf;

import com.google.protobuf.v0_2;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class i0_2 extends AbstractSet {
    public final v0_2 map;
    public final int mode;

    public i0_2(v0_2 map, int mode) {
        this.map = map;
        this.mode = mode;
    }

    /** The sorted list entries first, then the overflow entries. */
    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index = -1;
            private Iterator overflow;
            private boolean removable;

            private Iterator overflow() {
                if (overflow == null) {
                    overflow = map.c.entrySet().iterator();
                }
                return overflow;
            }

            @Override
            public boolean hasNext() {
                return index + 1 < map.b.size() || (!map.c.isEmpty() && overflow().hasNext());
            }

            @Override
            public Object next() {
                removable = true;
                if (++index < map.b.size()) {
                    return map.b.get(index);
                }
                if (!map.c.isEmpty() && overflow().hasNext()) {
                    return overflow().next();
                }
                throw new NoSuchElementException();
            }

            @Override
            public void remove() {
                if (!removable) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                removable = false;
                map.b();
                if (index < map.b.size()) {
                    map.h(index--);
                } else {
                    overflow().remove();
                }
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object value = map.get(entry.getKey());
        Object other = entry.getValue();
        return value == other || (value != null && value.equals(other));
    }

    @Override
    public boolean add(Object o) {
        if (contains(o)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        map.put(entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
