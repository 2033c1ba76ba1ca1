/*
 * Marks an activity class with the permissions its route needs; runtime retention lets
 * PermissionInterceptor read it.
 */
package com.callenor.manage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)     //保留到运行时
@Target({ElementType.TYPE})  //只可以注解类
public @interface RoutePermissAnnotation {
    String[] value();
}
