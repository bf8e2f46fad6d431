/*
 * Tells whether a string is null or has no characters.
 */
package com.alibaba.sdk.android.oss.common.b;

class e {
    static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
