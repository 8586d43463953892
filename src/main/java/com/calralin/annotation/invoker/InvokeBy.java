package com.calralin.annotation.invoker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that the named class calls from the named method (e.g. AdConfig.initConfigList).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InvokeBy {
    Class<?> invokerClass();

    String methodId();
}
