/*
 * Declares a class with no fields, constructors or methods beyond Object's.
 */
package com.galdenix.lib.exception;

public class ExceptionHandler {
}
