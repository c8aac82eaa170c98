/*
 * Handles clicks on report hyperlinks raised from a BJasperViewer. It reads the formName, refNo
 * and refType parameters from the clicked link. When formName is "JnlForm", it opens a new journal
 * form in the main frame and loads refNo into it for editing. The viewer is sent behind other
 * windows whatever the form name.
 */
package com.galdenix.bee.ui.jasper;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;

import java.util.List;

import net.sf.jasperreports.engine.JRPrintHyperlink;
import net.sf.jasperreports.engine.JRPrintHyperlinkParameter;

import org.bushe.swing.event.EventSubscriber;

public class BHyperLinkHandler implements
        EventSubscriber<BJasperHyperlinkEvent> {

    @Override
    public void onEvent(BJasperHyperlinkEvent e) {
        String formName = null;
        String refNo = null;
        String refType = null;
        JRPrintHyperlink hyperlink = e.getHyperlink();
        BJasperViewer viewer = e.getViewer();
        List<JRPrintHyperlinkParameter> parameters = hyperlink.getHyperlinkParameters().getParameters();
        // Parameters with other names are ignored, and a repeated name keeps its last value.
        for (JRPrintHyperlinkParameter param : parameters) {
            if (param.getName().equals("formName")) {
                formName = param.getValue().toString();
            } else if (param.getName().equals("refNo")) {
                refNo = param.getValue().toString();
            } else if (param.getName().equals("refType")) {
                refType = param.getValue().toString();
            }
        }
        if ("JnlForm".equals(formName)) {
            JnlForm form = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(refNo);
        }
        viewer.toBack();
    }
}
