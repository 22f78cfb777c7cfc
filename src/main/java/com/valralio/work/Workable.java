/*
 * An empty interface with no methods, usable as a shared marker type.
 */
package com.valralio.work;

public interface Workable {
}
