/*
 * Declares an empty class with no fields or methods.
 */
package com.galdenix.bee.ui.myswing;

public class PikItmGrpPOS {
}
