package com.bridezo.android;

import java.util.Comparator;

import vc.j3_2;

/*
AscendingByV:
            Orders j3_2 instances in ascending order according to the value of their v field.
 */

public final class MainActivity$AscendingByV implements Comparator {

    public final int compare(Object o1, Object o2) {
        // Throws ClassCastException if either argument is not a j3_2.
        j3_2 f1 = (j3_2)o1;
        j3_2 f2 = (j3_2)o2;

        // For v values 3 and 7, this gives -4, so 3 sorts first.
        int result = f1.v - f2.v;
        return result;

    }

}
