/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.valralio.data;

public abstract class ReservedMarkerC {
}
