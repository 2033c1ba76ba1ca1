package com.up.event

/**
 * An EventBus message: code says what happened (see EventConstant), data carries what goes with it.
 */
class EventBean @JvmOverloads constructor(val code: Int, val data: Any? = null)
