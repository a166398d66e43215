/*
 * Field set backed by a v0_2: a() freezes it, the static b writes one value in protocol buffer
 * wire format, and equals and hashCode delegate to the map. The no-argument constructor gives the
 * map a list capacity of 16, while the int constructor gives 0 and freezes at once. After a()
 * runs, flag b makes later calls return immediately, and the map rejects changes.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class z_2 {
   public static final int c;
   public boolean b;
   public final v0_2 a;

   static {
      c = 0;
      new z_2(0);
   }

   public z_2() {
      this.a = new v0_2(16);
   }

   public z_2(int i) {
      this.a = new v0_2(0);
      this.a();
      this.a();
   }

   public static void b(t_2 output, U0_2 type, int number, Object value) throws IOException {
      // A group is written as a start tag with wire type 3, the group body, then an end tag with
      // wire type 4 under the same field number.
      if (type == U0_2.GROUP) {
         a_2 group = (a_2) value;
         output.K0(number, 3);
         group.f(output);
         output.K0(number, 4);
      } else {
         // Every other type writes its tag with type.b, then a writer chosen by ordinal; a value
         // of the wrong boxed type throws ClassCastException.
         output.K0(number, type.b);
         switch (type.ordinal()) {
            case 0:
               output.D0(Double.doubleToRawLongBits((Double)value));
               break;
            case 1:
               output.B0(Float.floatToRawIntBits((Float)value));
               break;
            case 2:
               output.O0((Long)value);
               break;
            case 3:
               output.O0((Long)value);
               break;
            case 4:
               output.F0((Integer)value);
               break;
            case 5:
               output.D0((Long)value);
               break;
            case 6:
               output.B0((Integer)value);
               break;
            case 7:
               // Booleans are written as a single byte, 1 or 0.
               output.v0((byte)((Boolean)value ? 1 : 0));
               break;
            case 8:
               // Accepts either an m_2 value or a String.
               if (value instanceof m_2) {
                  output.z0((m_2)value);
               } else {
                  output.J0((String)value);
               }
               break;
            case 9:
               ((a_2)value).f(output);
               break;
            case 10:
               output.H0((a_2)value);
               break;
            case 11:
               if (value instanceof m_2) {
                  output.z0((m_2)value);
               } else {
                  byte[] valueByte = (byte[])value;
                  output.x0(valueByte, valueByte.length);
               }
               break;
            case 12:
               output.M0((Integer)value);
               break;
            case 13:
               // A J_2 value is written through its a() result; otherwise the value must be an
               // Integer.
               if (value instanceof J_2) {
                  output.F0(((J_2)value).a());
               } else {
                  output.F0((Integer)value);
               }
               break;
            case 14:
               output.B0((Integer)value);
               break;
            case 15:
               output.D0((Long)value);
               break;
            case 16: {
               // ZigZag mapping: -1 becomes 1, 1 becomes 2 and -2 becomes 3, so values close to
               // zero of either sign map to small non-negative numbers.
               int v = (Integer)value;
               output.M0(v >> 31 ^ v << 1);
               break;
            }
            case 17: {
               long v = (Long)value;
               // The same mapping for 64-bit values, using a shift of 63.
               output.O0(v >> 63 ^ v << 1);
               break;
            }
            default:
               break;
         }
      }

   }

   public final void a() {
      if (!this.b) {
         v0_2 fields = this.a;
         // Visits only the list part of the map; each F_2 value is passed to its schema from
         // o0_2.c, then its p() is called.
         for(int i = 0; i < fields.b.size(); ++i) {
            Map.Entry entry = fields.c(i);
            if (entry.getValue() instanceof F_2) {
               F_2 message = (F_2)entry.getValue();
               o0_2 registry = o0_2.c;
               registry.a(message.getClass()).b(message);
               message.p();
            }
         }

         if (!fields.d) {
            if (fields.b.size() > 0) {
               androidx.datastore.preferences.protobuf.e_2.z(fields.c(0).getKey());
               throw null;
            }

            Iterator iterator = fields.d().iterator();
            if (iterator.hasNext()) {
               androidx.datastore.preferences.protobuf.e_2.z(((Map.Entry)iterator.next()).getKey());
               throw null;
            }
         }

         if (!fields.d) {
            // Wraps the overflow map and its descending view as unmodifiable, then sets d so the
            // map rejects further changes.
            fields.c = fields.c.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.c);
            fields.f = fields.f.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.f);
            fields.d = true;
         }

         // Marks this set as done, so later calls to a() return immediately.
         this.b = true;
      }

   }

   @Override
   public final Object clone() {
      z_2 clone = new z_2();
      v0_2 fields = this.a;
      if (fields.b.size() > 0) {
         Map.Entry entry = fields.c(0);
         androidx.datastore.preferences.protobuf.e_2.z(entry.getKey());
         entry.getValue();
         throw null;
      }

      Iterator iterator = fields.d().iterator();
      if (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         androidx.datastore.preferences.protobuf.e_2.z(entry.getKey());
         entry.getValue();
         throw null;
      }

      return clone;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else {
         // Equal only to another z_2 whose backing map is equal.
         return !(o instanceof z_2) ? false : this.a.equals(((z_2)o).a);
      }
   }

   @Override
   public final int hashCode() {
      return this.a.hashCode();
   }
}
