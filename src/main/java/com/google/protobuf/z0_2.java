/*
 * Map entry stored in v0_2's sorted list, with a fixed key a, a mutable value b and its owner c.
 * compareTo orders by key only. equals and hashCode follow the Map.Entry rules, so these entries
 * compare equal to entries of any other map.
 */
package com.google.protobuf;

import java.util.Map;

public final class z0_2 implements Map.Entry, Comparable {
   public final v0_2 c;
   public final Comparable a;
   public Object b;

   public z0_2(v0_2 owner, Comparable key, Object value) {
      this.c = owner;
      this.a = key;
      this.b = value;
   }

   @Override
   public final int compareTo(Object o) {
      // Casts the argument to z0_2, so comparing with any other type throws ClassCastException.
      return this.a.compareTo(((z0_2)o).a);
   }

   @Override
   public final Object getKey() {
      return this.a;
   }

   @Override
   public final Object getValue() {
      return this.b;
   }

   @Override
   public final int hashCode() {
      Comparable k = this.a;
      int keyHash = k == null ? 0 : k.hashCode();
      return (this.b == null ? 0 : this.b.hashCode()) ^ keyHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      int o = v0_2.o;
      // Asks the owner to confirm it is not frozen before changing the value, so setValue throws
      // once the owning map's d is set.
      this.c.b();
      Object oldValue = this.b;
      this.b = newValue;
      return oldValue;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry other = (Map.Entry)o;
         Object otherKey = other.getKey();
         Comparable k = this.a;
         if (k == null ? otherKey == null : k.equals(otherKey)) {
            Object otherValue = other.getValue();
            return this.b == null ? otherValue == null : this.b.equals(otherValue);
         }

         return false;
      }
   }

   @Override
   public final String toString() {
      return this.a + "=" + this.b;
   }
}
