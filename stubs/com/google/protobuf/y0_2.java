// Stand-in for protobuf-lite's SmallSortedMap.EmptySet (read by com.google.protobuf.v0_2; unreached).
package com.google.protobuf;

import java.util.Collections;

public final class y0_2 {
    /** An empty iterable. */
    public static final Iterable b = Collections.emptySet();
}
