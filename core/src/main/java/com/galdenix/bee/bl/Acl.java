/*
 * Declares an empty class with no fields or methods.
 */
package com.galdenix.bee.bl;

public class Acl {
}
