/*
 * Empty class with no members or declared superclass, so it adds no behaviour.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.action;

public class ConsInSaleActionImplCustom{
}
