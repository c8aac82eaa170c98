/*
 * Builds a preferences window for three settings: the print mode and two fonts, one for menus and
 * one as the default. initComponents creates every widget and layout, and initButtonGroup then
 * adds three mutually exclusive toggle buttons to a vertical bar. Each button swaps one of three
 * prebuilt panels into a single scroll pane. The toolbar's save action is the only path that
 * writes anything. It reads the combo box and both font choosers, stores them as strings in the
 * shared SystemProperties default instance, and then persists them. No stored values are read back
 * into the controls when the window opens.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BFontChooser;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.abstraction.SystemPropertyConstants;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.l2fprod.common.swing.JButtonBar;
import com.l2fprod.common.swing.plaf.blue.BlueishButtonBarUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

public class FrmPreferences extends JInternalFrame implements
        SystemPropertyConstants {
    /**
     * Vertical strip on the left of the frame that holds the three section toggle buttons; its
     * width is fixed by the layout.
     */
    private JButtonBar buttonBar;
    /**
     * Keeps exactly one section button selected at a time; it is filled by initButtonGroup, not by
     * initComponents.
     */
    private ButtonGroup buttonGroup;
    /**
     * Holds two print-mode entries and starts with no selection (index -1). doSave stores its
     * selected index.
     */
    private BCboComboBox cboPrintMode;
    /**
     * Chooser whose selected font is saved under the default.fontname and default.fontsize keys.
     */
    private BFontChooser fontChooserDefault;
    /**
     * Chooser whose selected font is saved under the menu.fontname and menu.fontsize keys.
     */
    private BFontChooser fontChooserMenu;
    private JBToolbar jBToolbar1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Viewport that shows one section panel at a time, swapped in by switchPanel.
     */
    private JScrollPane jScrollPane1;
    /**
     * The three section panels are built once and reused, so values typed into their controls
     * survive switching between sections.
     */
    private JPanel panelAppearance;
    private JPanel panelGeneral;
    private JPanel panelPrinting;

    /**
     * initComponents must run first, because initButtonGroup dereferences buttonBar, buttonGroup
     * and the panels that it creates.
     */
    public FrmPreferences() {
        initComponents();
        initButtonGroup();
    }

    private void initDefaultValues() {
    }

    private void initButtonGroup() {
        // The buttons stack top to bottom, which fits the bar's fixed 115-pixel width and
        // stretchable height.
        buttonBar.setOrientation(JButtonBar.VERTICAL);
        JToggleButton button = new JToggleButton("General");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switchPanel(panelGeneral);
            }
        });
        // Marking General as selected does not fire its ActionListener, so the matching panel
        // still has to be shown by the explicit switchPanel call at the end of this method.
        button.setSelected(true);
        // Each button goes into the bar for display and into the group for mutual exclusion;
        // skipping the group would let several buttons stay pressed at once.
        buttonBar.add(button);
        buttonGroup.add(button);

        // The same local variable is reused for each new button; every listener is bound to its
        // own panel, so reassigning the variable does not affect earlier listeners.
        button = new JToggleButton("Appearance");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switchPanel(panelAppearance);
            }
        });
        buttonBar.add(button);
        buttonGroup.add(button);

        button = new JToggleButton("Printing");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switchPanel(panelPrinting);
            }
        });
        buttonBar.add(button);
        buttonGroup.add(button);

        //init general panel
        switchPanel(panelGeneral);
    }

    /**
     * Replaces whatever the scroll pane currently shows with the given panel. It is called once at
     * startup and again on every section click.
     */
    private void switchPanel(JPanel newPanel) {
        jScrollPane1.setViewportView(newPanel);
        // The frame may already be visible when the view changes, so the scroll pane must lay out
        // again and repaint for the new panel to appear.
        jScrollPane1.revalidate();
        jScrollPane1.repaint();
    }

    /**
     * Writes all five preference keys and then persists them in one call at the end, so nothing is
     * persisted until every key has been set.
     */
    private void doSave() {
        SystemProperties props = SystemProperties.getDefault();

        // Stores the selected index as text rather than the entry label: Text Report becomes "0"
        // and the second entry becomes "1". The combo box starts empty, so saving without choosing
        // a mode stores "-1".
        props.putSystemProperty("default.printmode",
                (cboPrintMode.getSelectedIndex() != -1) ?
                        "" + cboPrintMode.getSelectedIndex() : "-1");

        // Each font is split into its face name and integer point size. For example, a 12-point
        // selection stores "12" under the size key.
        Font font = fontChooserMenu.getSelectedFont();
        props.putSystemProperty("menu.fontname", font.getFontName());
        props.putSystemProperty("menu.fontsize", "" + font.getSize());
        font = fontChooserDefault.getSelectedFont();
        props.putSystemProperty("default.fontname", font.getFontName());
        props.putSystemProperty("default.fontsize", "" + font.getSize());

        // This fetches the same default instance again instead of reusing props; the five keys set
        // above are what get persisted here.
        SystemProperties.getDefault().persistProperties();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Components are created before any layout code runs, because the GroupLayout definitions
        // below refer to all of them.
        buttonGroup = new ButtonGroup();
        panelPrinting = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cboPrintMode = new BCboComboBox();
        panelGeneral = new JPanel();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        fontChooserMenu = new BFontChooser();
        jLabel6 = new JLabel();
        fontChooserDefault = new BFontChooser();
        panelAppearance = new JPanel();
        jLabel2 = new JLabel();
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        buttonBar = new JButtonBar();
        // The button bar is given its look right after it is created, before it is placed in any
        // layout.
        buttonBar.setUI(new BlueishButtonBarUI());
        jScrollPane1 = new JScrollPane();
        jBToolbar1 = new JBToolbar();

        // Each section title is a bold label on an opaque white background with a 5-pixel empty
        // border, so it reads as a white header strip. The same pattern is repeated for GENERAL
        // and APPEARANCE.
        jLabel3.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel3.setText("PRINTING");
        jLabel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jLabel3.setOpaque(true);

        jLabel4.setText("Default Mode Print:");

        // The order of these two entries defines the index values that doSave stores, so
        // reordering them changes the meaning of the saved print mode.
        cboPrintMode.setModel(new DefaultComboBoxModel<>(new String[] { "Text Report", "Grafik Report" }));
        cboPrintMode.setSelectedIndex(-1);

        GroupLayout panelPrintingLayout = new GroupLayout(panelPrinting);
        panelPrinting.setLayout(panelPrintingLayout);
        panelPrintingLayout.setHorizontalGroup(
            panelPrintingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelPrintingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelPrintingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                    .addGroup(panelPrintingLayout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cboPrintMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panelPrintingLayout.setVerticalGroup(
            panelPrintingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelPrintingLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelPrintingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(cboPrintMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(206, Short.MAX_VALUE))
        );

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel1.setText("GENERAL");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jLabel1.setOpaque(true);

        jLabel5.setText("Font Menu:");

        jLabel6.setText("Font Default:");

        GroupLayout panelGeneralLayout = new GroupLayout(panelGeneral);
        panelGeneral.setLayout(panelGeneralLayout);
        panelGeneralLayout.setHorizontalGroup(
            panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panelGeneralLayout.createSequentialGroup()
                        .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fontChooserMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fontChooserDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 59, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panelGeneralLayout.setVerticalGroup(
            panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGeneralLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(fontChooserMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fontChooserDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(193, Short.MAX_VALUE))
        );

        jLabel2.setBackground(new Color(255, 255, 255));
        jLabel2.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jLabel2.setText("APPEARANCE");
        jLabel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jLabel2.setOpaque(true);

        GroupLayout panelAppearanceLayout = new GroupLayout(panelAppearance);
        panelAppearance.setLayout(panelAppearanceLayout);
        // The Appearance panel holds only its title label and has no input controls, so nothing on
        // it reaches doSave.
        panelAppearanceLayout.setHorizontalGroup(
            panelAppearanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAppearanceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelAppearanceLayout.setVerticalGroup(
            panelAppearanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAppearanceLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel2)
                .addContainerGap(194, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jFormLabel1.setText("PENGATURAN LOKAL");

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(buttonBar, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addGap(5, 5, 5))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1)
                    .addComponent(buttonBar, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );

        // Delete, new, open, print and void are switched off here; edit, save, cancel and refresh
        // are not changed by this code.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            // Save is the only toolbar event with an action; every other callback is an empty
            // body.
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar spans the full frame width with no side gaps, while the title label and
        // background panel sit inside standard container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes set by the layouts above, so it has to run after
        // every layout is installed.
        pack();
    }

    /**
     * Passes the save click to doSave and ignores the event object.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }
}
