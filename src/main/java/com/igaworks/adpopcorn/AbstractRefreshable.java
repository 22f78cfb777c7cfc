/*
 * Provides an abstract base whose refresh method does nothing unless a subclass overrides it.
 */
package com.igaworks.adpopcorn;

public abstract class AbstractRefreshable {
    public void refresh() {
    }
}
