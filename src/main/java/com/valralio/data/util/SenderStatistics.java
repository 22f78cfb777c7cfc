/*
 * Marker annotation with no members and CLASS retention, so reflection cannot see it at runtime;
 * it applies to the same six element kinds as its sibling.
 */
package com.valralio.data.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
public @interface SenderStatistics {
}
