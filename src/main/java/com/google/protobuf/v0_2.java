/*
 * Sorted map with Comparable keys. The smallest entries sit in a sorted list b of at most a z0_2
 * entries, and the rest go to an overflow map c, which becomes a TreeMap on first need, with f as
 * its descending view. Every key in b is smaller than every key in c. g pushes the largest list
 * entry into c when the list is full, and h pulls the smallest overflow entry back after a
 * removal. Lookups binary-search b first and then fall back to c. Once d is set, the mutating
 * methods here and z0_2.setValue throw UnsupportedOperationException through b().
 */
package com.google.protobuf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class v0_2 extends AbstractMap {
   public static final int o;
   /**
    * Frozen flag; checked by b() before any change.
    */
   public boolean d;
   /**
    * Entry-set view, created once on first request and then reused.
    */
   public volatile androidx.datastore.preferences.protobuf.i0_2 e;
   /**
    * Capacity of the list part; an insert whose position is at or past this index goes to the
    * overflow map.
    */
   public final int a;
   /**
    * Starts as the shared empty list and is swapped for an ArrayList only on the first insert.
    */
   public List b;
   public Map c;
   public Map f;

   static {
      o = 0;
   }

   public v0_2(int maxSize) {
      this.a = maxSize;
      this.b = Collections.emptyList();
      this.c = Collections.emptyMap();
      this.f = Collections.emptyMap();
   }

   // Binary search over the sorted array entries; a negative result encodes the insertion point.
   public final int a(Comparable key) {
      int size = this.b.size();
      int right = size - 1;
      if (right >= 0) {
         // Fast path: a key larger than the last list key returns -(size+1) without searching,
         // which suits keys that arrive in ascending order.
         int cmp = key.compareTo(((z0_2)this.b.get(right)).a);
         if (cmp > 0) {
            return -(size + 1);
         }

         if (cmp == 0) {
            return right;
         }
      }

      int left = 0;
      while(left <= right) {
         int mid = (left + right) / 2;
         int cmp = key.compareTo(((z0_2)this.b.get(mid)).a);
         if (cmp < 0) {
            right = mid - 1;
         } else {
            if (cmp <= 0) {
               return mid;
            }

            left = mid + 1;
         }
      }

      // Example: for list keys [2,5,9] and key 7, the search ends with left 2 and returns -3, so
      // the insertion point is 2.
      return -(left + 1);
   }

   public final void b() {
      if (this.d) {
         throw new UnsupportedOperationException();
      }
   }

   public final Map.Entry c(int index) {
      return (Map.Entry)this.b.get(index);
   }

   @Override
   public final void clear() {
      this.b();
      if (!this.b.isEmpty()) {
         this.b.clear();
      }

      if (!this.c.isEmpty()) {
         this.c.clear();
      }

   }

   @Override
   public final boolean containsKey(Object key) {
      Comparable comparableKey = (Comparable) key;
      return this.a(comparableKey) >= 0 || this.c.containsKey(comparableKey);
   }

   public final Iterable d() {
      return this.c.isEmpty() ? y0_2.b : this.c.entrySet();
   }

   public final SortedMap e() {
      this.b();
      // Swaps the shared empty map for a TreeMap only while the overflow is empty, and keeps f as
      // the TreeMap's descending view.
      if (this.c.isEmpty() && !(this.c instanceof TreeMap)) {
         TreeMap map = new TreeMap();
         this.c = map;
         this.f = map.descendingMap();
      }

      return (SortedMap)this.c;
   }

   @Override
   public final Set entrySet() {
      if (this.e == null) {
         this.e = new androidx.datastore.preferences.protobuf.i0_2(this, 1);
      }

      return this.e;
   }

   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof v0_2)) {
         return super.equals(object);
      } else {
         v0_2 other = (v0_2)object;
         int size = this.size();
         if (size != other.size()) {
            return false;
         } else {
            int arraySize = this.b.size();
            // Two maps whose entries are split differently between list and overflow are compared
            // through their entry sets; with the same split, list entries are compared in order
            // and then the overflow maps.
            if (arraySize != other.b.size()) {
               return this.entrySet().equals(other.entrySet());
            } else {
               for(int i = 0; i < arraySize; ++i) {
                  if (!this.c(i).equals(other.c(i))) {
                     return false;
                  }
               }

               if (arraySize != size) {
                  return this.c.equals(other.c);
               } else {
                  return true;
               }
            }
         }
      }
   }

   public final Object g(Comparable key, Object value) {
      this.b();
      int index = this.a(key);
      if (index >= 0) {
         return ((z0_2)this.b.get(index)).setValue(value);
      } else {
         this.b();
         int maxSize = this.a;
         // With capacity a, the first insert allocates an ArrayList sized to hold every list
         // entry.
         if (this.b.isEmpty() && !(this.b instanceof ArrayList)) {
            this.b = new ArrayList(maxSize);
         }

         int insertionPoint = -(index + 1);
         // Example with a = 2 and list [1,2]: putting 5 gives insertion point 2, which is not
         // below 2, so the entry goes straight to the overflow map.
         if (insertionPoint >= maxSize) {
            return this.e().put(key, value);
         } else {
            // Example with a = 2 and list [1,3]: putting 2 evicts 3 to the overflow map and
            // inserts 2, giving list [1,2] and overflow {3}.
            if (this.b.size() == maxSize) {
               z0_2 lastEntry = (z0_2)this.b.remove(maxSize - 1);
               this.e().put(lastEntry.a, lastEntry.b);
            }

            this.b.add(insertionPoint, new z0_2(this, key, value));
            return null;
         }
      }
   }

   @Override
   public final Object get(Object key) {
      Comparable comparableKey = (Comparable) key;
      int index = this.a(comparableKey);
      if (index >= 0) {
         return ((z0_2)this.b.get(index)).b;
      } else {
         return this.c.get(comparableKey);
      }
   }

   public final Object h(int index) {
      this.b();
      Object removed = ((z0_2)this.b.remove(index)).b;
      if (!this.c.isEmpty()) {
         // The first TreeMap entry holds the smallest overflow key. Appending it at the end of the
         // list keeps the list sorted, because it is larger than every list key.
         Iterator iterator = this.e().entrySet().iterator();
         Map.Entry entry = (Map.Entry)iterator.next();
         this.b.add(new z0_2(this, (Comparable)entry.getKey(), entry.getValue()));
         iterator.remove();
      }

      return removed;
   }

   @Override
   public final int hashCode() {
      int h = 0;
      int arraySize = this.b.size();

      // Sums the entry hashes and adds the overflow map's hash, which matches the Map rule of
      // summing entry hashes, so equal maps with different splits hash alike.
      for(int i = 0; i < arraySize; ++i) {
         h += ((z0_2)this.b.get(i)).hashCode();
      }

      if (this.c.size() > 0) {
         h += this.c.hashCode();
      }

      return h;
   }

   @Override
   public final Object put(Object key, Object value) {
      return this.g((Comparable) key, value);
   }

   @Override
   public final Object remove(Object key) {
      this.b();
      Comparable comparableKey = (Comparable) key;
      int index = this.a(comparableKey);
      if (index >= 0) {
         return this.h(index);
      } else {
         // Keys absent from the list are removed from the overflow map; no entry moves between the
         // two parts.
         return this.c.isEmpty() ? null : this.c.remove(comparableKey);
      }
   }

   @Override
   public final int size() {
      return this.b.size() + this.c.size();
   }
}
