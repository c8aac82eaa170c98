/*
 * Touch dialog with an icon, a message and a single OK button, used as an acknowledgement box. The
 * constructor builds the components, then picks one of two message views: the large label that
 * initComponents lays out, or, when modeArea is true, a read-only text area swapped into the
 * label's slot in the rounded panel's GroupLayout. setMessage writes to whichever view is current
 * and setMessageType picks the icon. Callers set both before open, which packs and focuses the OK
 * button. Pressing OK calls doOK, and getReturnValue always yields null.
 */
package com.galdenix.bee.window.message;

import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class OKMessageDialog extends TouchDialog<Object> {

    /**
     * The rounded panel's GroupLayout, kept so initMode can swap the message component in place.
     */
    private GroupLayout layout;
    /**
     * The message view now in the layout, either labelMessage or scrollPane holding messageArea;
     * setMessage compares against it by identity.
     */
    private JComponent currentComponent;

    public OKMessageDialog(Frame parent, boolean modal){
       // Defaults to label mode.
       this(parent, modal, false);     
    }
    
    public OKMessageDialog(Frame parent, boolean modal, boolean modeArea) {
        super(parent, modal);
        // Must run first, because it creates every component that the following lines read.
        initComponents();
        // The label is what initComponents placed beside the icon, so it is the starting view that
        // initMode may replace.
        currentComponent = labelMessage;
        // The cast holds because initComponents installs a GroupLayout on roundedPanel1.
        layout = (GroupLayout)roundedPanel1.getLayout();               
        initFont();
        initMode(modeArea);
    }
    
    @Override
    public Object getReturnValue() {
        // With OK as the only choice there is nothing to report, so callers get null.
        return null; 
    }     
    
    @Override
    public void open(){
        // Packing here resizes the dialog to the message set after construction; a longer label
        // text gives a wider dialog than the first pack in initComponents.
        pack();
        // Focus is requested on the OK button before the base open runs.
        touchButton1.requestFocus();
        super.open(); 
    }
    
    public void setMessage(String message){
        // Only the view in the layout receives the text; the other keeps its earlier content,
        // which is the placeholder "jLabel1" for the label.
        if (currentComponent == scrollPane) {
            messageArea.setText(message);
        } else if (currentComponent == labelMessage) {         
            labelMessage.setText(message);         
        }
    }
    
    /**
     * Swaps only when the wanted view is not already current, and GroupLayout.replace gives the
     * new component the old one's horizontal and vertical constraints. Example: modeArea true on a
     * fresh dialog replaces labelMessage with scrollPane holding messageArea, which then stretches beside the
     * 95-pixel icon. With modeArea false on a fresh dialog nothing changes, since the label is
     * already current.
     */
    private void initMode(boolean modeArea){        
        if (modeArea) {
            if (currentComponent != null && currentComponent != scrollPane) {
                layout.replace(currentComponent, scrollPane);
                currentComponent = scrollPane;                
            }           
        } else {
            if (currentComponent != null && currentComponent != labelMessage) {
                layout.replace(currentComponent, labelMessage);
                currentComponent = labelMessage;                
            }
        }        
    }
    
    /**
     * Only the text area's font changes, to bold at 16 points; the label keeps the bold 24-point
     * font set in initComponents.
     */
    private void initFont(){      
        Font f = messageArea.getFont();
        f = f.deriveFont(Font.BOLD, 16);
        messageArea.setFont(f); 
    }
    
    /**
     * Any other type, such as PLAIN_MESSAGE or QUESTION_MESSAGE, leaves the icon as it was, which
     * is none on a new dialog.
     */
    public void setMessageType(int messageType){
        if (messageType == JOptionPane.INFORMATION_MESSAGE) {
            // Icons come from the current look and feel's OptionPane entries.
            labelIcon.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
        }else if (messageType == JOptionPane.ERROR_MESSAGE) {
            labelIcon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
        }else if (messageType == JOptionPane.WARNING_MESSAGE) {
            labelIcon.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
        }
    }
     
    /**
     * Builds the component tree: the text area inside a scroll pane that initMode may place;
     * the rounded panel holding the icon, label, separator and OK row; and the content pane that
     * stretches the rounded panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new JScrollPane();
        messageArea = new JTextArea();
        roundedPanel1 = new RoundedPanel();
        labelIcon = new JLabel();
        jPanel1 = new JPanel();
        touchButton1 = new TouchButton();
        jSeparator1 = new JSeparator();
        labelMessage = new JLabel();

        scrollPane.setName("scrollPane");

        // Read-only with white text; the 20 columns and 5 rows only set its preferred size.
        messageArea.setEditable(false);
        messageArea.setColumns(20);
        messageArea.setForeground(new Color(255, 255, 255));
        messageArea.setRows(5);
        messageArea.setName("messageArea");
        scrollPane.setViewportView(messageArea);

        // Closing through the window frame disposes the dialog; MessageManager creates a new
        // dialog for every message.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form");

        roundedPanel1.setName("roundedPanel1");

        labelIcon.setHorizontalAlignment(SwingConstants.CENTER);
        labelIcon.setName("labelIcon");

        jPanel1.setName("jPanel1");
        // Transparent so the rounded panel's background shows behind the OK button.
        jPanel1.setOpaque(false);
        // Zero gaps, so the button row is only as tall as the button.
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        touchButton1.setText("OK");
        touchButton1.setFocusable(true);
        touchButton1.setName("touchButton1");
        // The OK press is passed through touchButton1ActionPerformed to doOK.
        touchButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                touchButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(touchButton1);

        jSeparator1.setName("jSeparator1");

        // Style 1 is Font.BOLD.
        labelMessage.setFont(new java.awt.Font("DejaVu Sans", 1, 24)); // NOI18N
        labelMessage.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder that setMessage replaces in label mode.
        labelMessage.setText("jLabel1");
        labelMessage.setName("labelMessage");

        GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        // Horizontally the separator and button row span the full width, with the row's preferred
        // width at 470; below them the icon is fixed at 95 pixels and the label takes the
        // remaining width.
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                        .addComponent(labelIcon, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the icon and label share one row, preferred 136 high and able to grow, above
        // the separator and the button row, which both stay at their preferred heights.
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelIcon, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addComponent(labelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // A local layout for the content pane, separate from the layout field. The parallel gaps
        // make the preferred size at least 494 by 225, and roundedPanel1 fills it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 494, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 225, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // First pack; open packs again once the message text is set.
        pack();
    }                                                                       

    private void touchButton1ActionPerformed(ActionEvent evt) {                                         
        doOK();
    }                                        

    /**
     * Components created in initComponents; scrollPane wraps messageArea and is added to the
     * layout only by initMode in text-area mode.
     */
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel labelIcon;
    private JLabel labelMessage;
    private JTextArea messageArea;
    private RoundedPanel roundedPanel1;
    private JScrollPane scrollPane;
    private TouchButton touchButton1;

}
