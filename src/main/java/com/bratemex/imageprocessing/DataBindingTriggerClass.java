/*
 * Empty public class; it declares no fields or methods.
 */
package com.bratemex.imageprocessing;

public class DataBindingTriggerClass {
}
