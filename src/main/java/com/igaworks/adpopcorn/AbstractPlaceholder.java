/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.igaworks.adpopcorn;

public abstract class AbstractPlaceholder {
}
