/*
 * Marker over BrowseForm that declares no members of its own.
 */
package com.galdenix.bee.ui.abstraction.browse;

public interface BrowseSOForm extends BrowseForm{

}
