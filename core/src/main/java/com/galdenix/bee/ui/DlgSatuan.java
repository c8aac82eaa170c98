/*
 * Small dialog that shows one data-aware text field, labelled as the unit, bound to column "unit1"
 * of an Item table created through BTableProvider, with Cancel and OK buttons under it. init
 * builds the components, replaces the label and title with localized text, centers the dialog and
 * sets the shared dialog background. The text field reads and writes whatever row of the Item
 * dataset is current, so the value shown depends on how that table has been loaded.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSatuan extends JBDialog implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgSatuan.class);
    /**
     * Each dialog creates its own Item table; the text field is bound to this table's dataset, not
     * to any dataset shared with other screens.
     */
    Item item = (Item) BTableProvider.createTable(Item.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbTextField jdbTextField1;

    public DlgSatuan() {
        // The title is replaced by the localized "title" resource in initLang.
        super(ScreenManager.getParent(), "Satuan");
        init();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbTextField1 = new JdbTextField();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanel1.setOpaque(false);

        // The placeholder text is set before the field is bound to its column and dataset.
        jdbTextField1.setText("jdbTextField1");
        // The field edits column unit1 of the current Item row through the dataset set on the next
        // line.
        jdbTextField1.setColumnName("unit1");
        jdbTextField1.setDataSet(item.getDataSet());
        // Font style 0 is plain; the buttons below use 1, which is bold.
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Satuan :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The text field keeps a fixed width of 191, and any extra width goes to the trailing gap,
        // which is at least 20.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Right-aligned flow with a 5-pixel gap between buttons, so Cancel appears left of OK.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel2.setOpaque(false);

        jButton2.setFont(new java.awt.Font("Dialog", 1, 11));
        // The icon is loaded from the classpath, so the image must be packaged at this path.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/del.png"))); // NOI18N
        jButton2.setText("Cancel");
        jPanel2.add(jButton2);

        jButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/ok.png"))); // NOI18N
        jButton1.setText("OK");
        // Only OK gets a fixed preferred size of 75 by 25; Cancel takes its size from its text and
        // icon.
        jButton1.setPreferredSize(new Dimension(75, 25));
        jPanel2.add(jButton1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))
                .addContainerGap())
                );
        // The flexible gap between the field panel and the buttons takes any extra height, keeping
        // the buttons at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        pack();
    }//GEN-END:initComponents

    /**
     * Runs after initComponents because it sets text on jLabel1, which is created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Centering runs after initComponents, whose pack() has already given the dialog its size.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
