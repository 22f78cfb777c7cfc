/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.valralio.service.common.extensions;

public abstract class ExtensionMarkerV {
}
