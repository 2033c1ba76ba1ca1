package com.evsarix

/**
 * 注解， 需要缓存的 API 请求方法添加该注解
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NeedCache
