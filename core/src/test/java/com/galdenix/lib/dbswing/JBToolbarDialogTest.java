package com.galdenix.lib.dbswing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The toolbar of the plug-ins' dialogs (New, Edit, Refresh, Help).
 */
public class JBToolbarDialogTest {

    @Test
    public void helpGoesToTheHelpListenerWithTheInnerHelpOff() {
        JBToolbarDialog toolbar = new JBToolbarDialog();
        // Help shows by itself only where the frame has a help file.
        toolbar.setEnableHelp(true);
        toolbar.setUseInnerHelpAction(false);
        List<JBToolbarEvent> heard = new ArrayList<>();
        toolbar.addJBToolbarHelpListener(heard::add);
        toolbar.getBtnHelp().doClick();
        assertEquals(1, heard.size());
    }
}
