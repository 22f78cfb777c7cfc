/*
 * Declares an empty abstract type with no fields or methods, usable only through subclasses.
 */
package com.telsarix.enginesdk.store_info;

public abstract class StoreInfoBase
{
}
