/*
 * Field annotation kept at runtime for reflection, holding a required selected value and a
 * noSelected value that defaults to empty.
 */
package com.framework.db.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Select {
    String selected();

    String noSelected() default "";
}
