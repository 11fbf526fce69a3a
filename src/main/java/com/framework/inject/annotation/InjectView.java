/*
 * Field annotation kept at runtime, holding a view id that defaults to -1 and the names of click,
 * long-click, item-click and item-long-click handlers, each empty by default.
 */
package com.framework.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectView {
    int id() default -1;

    String onClick() default "";

    String onLongClick() default "";

    String onItemClick() default "";

    String onItemLongClick() default "";
}
