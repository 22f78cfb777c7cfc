/*
 * Declares an empty abstract class with no members of its own.
 */
package com.valralio.component;

public abstract class ComponentBase {
}
