/*
 * Holds the single binding-resource id constant, _all, with value zero.
 */
package com.skt.skaf.OA00018282;

public class BR {
    public static final int _all = 0;
}
