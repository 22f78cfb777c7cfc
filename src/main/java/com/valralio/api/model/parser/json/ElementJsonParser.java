/*
 * Declares an abstract class with only a private constructor, so it cannot be created or
 * subclassed elsewhere.
 */
package com.valralio.api.model.parser.json;

public abstract class ElementJsonParser {

    private ElementJsonParser() {
    }
}
