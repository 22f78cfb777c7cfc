/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.igaworks.adpopcorn;

public abstract class AdMarker
{
}
