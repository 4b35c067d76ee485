package com.ixmetro.socket.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose calls may be logged, with an optional label. A plain marker: no aspect is
 * woven here.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface LogCall {

    // Optional label. CLASS retention keeps it in class files, not readable by reflection at run
    // time.
    String value() default "";
}
