/*
 * Combo box that lists PoinModulBundle rows, storing a row's bundleid as the key and showing its
 * bundlename.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.bl.PoinModulBundle;
import com.galdenix.bee.ui.myswing.BCboComboBox;

public class JCboPoinModulBundle extends BCboComboBox{

    public JCboPoinModulBundle() {
        // The list data set is bound only when the bcon.date system property is set. Without it,
        // the key and display names are still set, but no data set is attached.
        if(System.getProperty("bcon.date")!=null){
            setListDataSet(PoinModulBundle.getInstance().getDataSet());
        }
        setListKeyName("bundleid");
        setListDisplayName("bundlename");
    }
}
