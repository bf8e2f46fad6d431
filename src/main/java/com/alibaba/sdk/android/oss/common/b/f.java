/*
 * Comparator for android Pair values that compares their first strings lexicographically; a null
 * first element throws NullPointerException, and non-Pair arguments fail the cast in compare.
 */
package com.alibaba.sdk.android.oss.common.b;

import android.util.Pair;

import java.util.Comparator;

// Orders string pairs by their first element.
final class f implements Comparator {
    f() {
    }

    public int a(Pair<String, String> left, Pair<String, String> right) {
        return ((String) left.first).compareTo((String) right.first);
    }

    @Override
    public int compare(Object o, Object o1) {
        return a((Pair) o, (Pair) o1);
    }
}
