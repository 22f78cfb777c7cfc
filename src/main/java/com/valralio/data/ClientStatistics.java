/*
 * Marker annotation with no elements, usable on types, methods, parameters, fields, local
 * variables and annotations; CLASS retention keeps it in class files but out of reach of
 * reflection at runtime.
 */
package com.valralio.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE,
        ElementType.METHOD,
        ElementType.PARAMETER,
        ElementType.FIELD,
        ElementType.LOCAL_VARIABLE,
        ElementType.ANNOTATION_TYPE
})
@Retention(RetentionPolicy.CLASS)
/**
 * - Statistics 클래스 활용을 위한 어노테이션
 * */
public @interface ClientStatistics {
}
