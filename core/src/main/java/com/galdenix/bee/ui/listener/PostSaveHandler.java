/*
 * Callback contract: implementers are given a code string through setItemValue.
 */
package com.galdenix.bee.ui.listener;

public interface PostSaveHandler {

    void setItemValue(String itemCode);
}
