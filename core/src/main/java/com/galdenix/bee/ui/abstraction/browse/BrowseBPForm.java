/*
 * BrowseForm that adds a single command, searchBP, to its inherited members.
 */
package com.galdenix.bee.ui.abstraction.browse;

public interface BrowseBPForm extends BrowseForm{

  void searchBP();

}
