/*
 * Declares an empty public class with no fields or methods.
 */
package com.skt.skaf.OA00018282;

public class DataBindingTriggerClass {
}
