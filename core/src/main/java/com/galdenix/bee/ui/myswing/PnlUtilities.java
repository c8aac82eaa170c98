/*
 * Builds a panel filled by a highlighted task pane group titled "Utilitas" that holds three link
 * buttons. Each button gets a localized UI label and a classpath icon. The panel attaches no
 * actions to the buttons; the getters expose them so outside code can add listeners. The
 * ResourceGetter lookups all go through the shared LocaleInstance, keyed by this object's runtime
 * class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.l2fprod.common.swing.JLinkButton;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PnlUtilities extends JPanel implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private JLinkButton bussinessAnalysis;
    private JLinkButton reminder;
    private JLinkButton calendar;

    public PnlUtilities() {
        JTaskPaneGroup taskPaneGroup = new JTaskPaneGroup();
        taskPaneGroup.setTitle("Utilitas");
        taskPaneGroup.setSpecial(true);
        setLayout(new BorderLayout());
        add(taskPaneGroup);
        // Must run before the three add calls below, because initForm is what creates the button
        // fields.
        initForm();
        taskPaneGroup.add(bussinessAnalysis);
        taskPaneGroup.add(reminder);
        taskPaneGroup.add(calendar);
    }

    private void initForm() {
        // Labels come from the UI resource keys for this class. Setting the border to null removes
        // the default button border from each link.
        bussinessAnalysis = new JLinkButton(
                getResourcesUI("bussinessAnalysis.text"),
                new ImageIcon(getClass().getResource(
                        "/com/galdenix/bee/ui/myswing/images/icon/analisabisnis.png")));
        bussinessAnalysis.setBorder(null);
        reminder = new JLinkButton(getResourcesUI("reminder.text"),
                new ImageIcon(getClass().getResource(
                        "/com/galdenix/bee/ui/myswing/images/icon/reminder.png")));
        reminder.setBorder(null);
        calendar = new JLinkButton(getResourcesUI("calendar.text"),
                new ImageIcon(getClass().getResource(
                        "/com/galdenix/bee/ui/myswing/images/icon/calendar.png")));
        calendar.setBorder(null);
    }

    /**
     * Returned as a JButton so callers can attach action listeners without depending on the link
     * button type.
     */
    public JButton getBussinessAnalysis() {
        return bussinessAnalysis;
    }

    public JButton getReminder() {
        return reminder;
    }

    public JButton getCalendar() {
        return calendar;
    }

    /**
     * Uses getClass(), which is the runtime class, so a subclass would look up messages under its
     * own class.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
