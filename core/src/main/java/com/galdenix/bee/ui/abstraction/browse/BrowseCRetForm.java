/*
 * Marker browse-form interface with no members beyond those of BrowseForm.
 */
package com.galdenix.bee.ui.abstraction.browse;

public interface BrowseCRetForm extends BrowseForm {

}
