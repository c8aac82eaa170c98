/*
 * Builds a points tab for the point-of-sale screen. The tab lists the current sale's points detail
 * rows in a table and can show their total from the master dataset's totalpoin column. Nearly
 * everything happens inside getTabTitle: it creates the widgets and keeps the panel's GroupLayout.
 * It then looks for a manifest attribute in a jar beside the application and fetches both datasets
 * from the sale's PoinSale detail. Finally it swaps the placeholder mainPanel for either the old
 * table panel or a PnlNewTable. setMainPanel depends on the layout captured there, so it only
 * works after getTabTitle has run.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.commonservices.ui.PosTabPanel;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.poincore.base.BPoinBundleListener;
import com.galdenix.bee.poincore.bl.PoinSale;
import com.galdenix.bee.poincore.ui.myswing.PnlNewTable;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoinPosPanel extends PosTabPanel {

    private static final Logger logger = LoggerFactory.
            getLogger(PoinPosPanel.class);
    /**
     * Points master dataset taken from the sale's PoinSale detail; in the old layout lblTotal
     * reads its totalpoin column.
     */
    private DataSet dspoinmaster;
    /**
     * Points detail dataset shown in whichever table is installed; initTable adjusts its columns.
     */
    private DataSet dsPoinDetail;
    /**
     * Layout of this panel, stored in getTabTitle after initComponents installs it; setMainPanel
     * needs it to swap the main component.
     */
    private GroupLayout gl;
    private Collection<? extends BPoinBundleListener> lookupAll;
    private ArrayList<BPoinBundleListener> queue;

    /**
     * Builds nothing; the components are created in getTabTitle, so the panel stays empty until
     * the tab title is requested.
     */
    public PoinPosPanel() {
    }

    /**
     * Creates the old-style panel (a scrolling table plus a Total label pair), an empty
     * placeholder mainPanel and a small empty mainPanel1. It then lays out this panel so that
     * mainPanel stretches over the whole area.
     */
    private void initComponents() {

        PnlOldPOS = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel10 = new JLabel();
        lblTotal = new JdbLabel();
        mainPanel = new JPanel();
        mainPanel1 = new JPanel();

        PnlOldPOS.setOpaque(false);

        // The table sits inside the scroll pane, so long detail lists scroll instead of growing
        // the panel.
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel10.setFont(BUIResources.getDefaultFontBold());
        jLabel10.setText("Total:");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("0");
        lblTotal.setFont(BUIResources.getDefaultFontBold());

        GroupLayout PnlOldPOSLayout = new GroupLayout(PnlOldPOS);
        PnlOldPOS.setLayout(PnlOldPOSLayout);
        // A stretchable leading container gap right-aligns the Total label pair, while the scroll
        // pane keeps a fixed 127-pixel gap on its right.
        PnlOldPOSLayout.setHorizontalGroup(
                PnlOldPOSLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, PnlOldPOSLayout.
                        createSequentialGroup()
                        .addContainerGap(563, Short.MAX_VALUE)
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, 48,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18))
                .addGroup(PnlOldPOSLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(PnlOldPOSLayout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 555,
                                        Short.MAX_VALUE)
                                .addGap(127, 127, 127))));
        PnlOldPOSLayout.setVerticalGroup(
                PnlOldPOSLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(PnlOldPOSLayout.createSequentialGroup()
                        .addGroup(PnlOldPOSLayout.createParallelGroup(GroupLayout.Alignment.
                                        BASELINE)
                                .addComponent(jLabel10)
                                .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 75, Short.MAX_VALUE))
                .addGroup(PnlOldPOSLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
                                90, Short.MAX_VALUE)));

        // mainPanel is only a placeholder sized by gaps (minimum 0, preferred 553 by 75);
        // setMainPanel replaces it with the real content.
        mainPanel.setOpaque(false);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 553, Short.MAX_VALUE));
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 75, Short.MAX_VALUE));

        // mainPanel1 stays empty; its preferred size of 22 by 18 only reserves a spot.
        mainPanel1.setOpaque(false);

        GroupLayout mainPanel1Layout = new GroupLayout(mainPanel1);
        mainPanel1.setLayout(mainPanel1Layout);
        mainPanel1Layout.setHorizontalGroup(
                mainPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 22, Short.MAX_VALUE));
        mainPanel1Layout.setVerticalGroup(
                mainPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 18, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // mainPanel1 and mainPanel sit in parallel LEADING groups. mainPanel therefore fills the
        // full width and height, and mainPanel1 lies over its right side, 21 pixels from the top.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 519, Short.MAX_VALUE)
                        .addComponent(mainPanel1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(mainPanel1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(36, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Swaps the component currently registered as mainPanel in the layout for pnl, then records
     * pnl, so the next call replaces the panel installed now. gl must already have been set by
     * getTabTitle.
     */
    public void setMainPanel(JPanel pnl) {
        gl.replace(this.mainPanel, pnl);
        this.mainPanel = pnl;
    }

    /**
     * Builds the UI, chooses the content panel, binds the data and returns the fixed title Poin.
     * Calling it again rebuilds all components and the layout from scratch.
     */
    @Override
    public String getTabTitle() {
        initComponents();
        gl = (GroupLayout) getLayout();

        String version = null;
        // The jar path is FileInfo's path joined by its file separator to a fixed jar name.
        // Try-with-resources closes the jar even if reading the manifest fails.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.
                getInstance().getFileSeparator() + "BeeUI-2.9.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            // Every main-attribute key whose name contains Version-BA is checked; if several
            // match, the value of the last one visited is kept.
            for (Object attribKey : attributesKey) {
                if (attribKey.toString().contains("Version-BA")) {
                    version = attributes.
                            getValue((Attributes.Name) attribKey);
                }
            }
        } catch (IOException ex) {
            // A read failure is only logged; version stays null, and the code below then falls
            // back to the old panel.
            logger.error("Failed reading file jar", ex);
        }

        // Both datasets come from the sale's detail at index 6, which must be a PoinSale for the
        // casts to succeed.
        dsPoinDetail = ((PoinSale) getSaleTrans().
                getDetail(6)).getDetailPoinDataset();
        dspoinmaster = ((PoinSale) getSaleTrans().
                getDetail(6)).getPoinDataset();

        // With a non-empty version, the OLD_POS_MODE registry flag chooses the layout. True keeps
        // the old table with its Total label; false installs a PnlNewTable that shows only the
        // detail rows. Without a version, the old layout is always used.
        if (version != null && version.length() > 0) {
            if (Reg.getInstance().getValueBoolean("OLD_POS_MODE")) {
                setMainPanel(PnlOldPOS);
                jBdbTable1.setDataSet(dsPoinDetail);
                lblTotal.setDataSet(dspoinmaster);
                lblTotal.setColumnName("totalpoin");
            } else {
                PnlNewTable PnlNewPOS = new PnlNewTable();
                setMainPanel(PnlNewPOS);
                // The Total label pair is hidden here; PnlNewTable receives only the detail
                // dataset, so no total is bound in this layout.
                this.jLabel10.setVisible(false);
                this.lblTotal.setVisible(false);
                PnlNewPOS.getbPOSTable1().setDataSet(dsPoinDetail);
            }
        } else {
            setMainPanel(PnlOldPOS);
            this.jBdbTable1.setDataSet(dsPoinDetail);
            this.lblTotal.setDataSet(dspoinmaster);
            this.lblTotal.setColumnName("totalpoin");
        }

        // Column setup runs last and acts on the dataset itself, so it applies to whichever table
        // was given dsPoinDetail.
        initTable();
        return "Poin";
    }

    /**
     * Makes every detail column read-only and hides poinno, expaired and poindate with
     * setVisible(0). It also gives the other shown columns captions and widths. Each named column
     * must exist in the detail dataset.
     */
    private void initTable() {

        for (int i = 0; i < dsPoinDetail.getColumnCount(); i++) {
            dsPoinDetail.getColumn(i).setEditable(false);
        }

        dsPoinDetail.getColumn("poinno").setVisible(0);
        dsPoinDetail.getColumn("poindno").setCaption("No.");
        dsPoinDetail.getColumn("poindno").setWidth(3);

        dsPoinDetail.getColumn("poinmodul").setCaption("Modul");
        dsPoinDetail.getColumn("poinmodul").setWidth(14);

        dsPoinDetail.getColumn("poincode").setCaption("Kode Aturan");
        dsPoinDetail.getColumn("poincode").setWidth(10);

        dsPoinDetail.getColumn("poinname").setCaption("Nama");
        dsPoinDetail.getColumn("poinname").setWidth(25);

        dsPoinDetail.getColumn("qtypoin").setCaption("Poin");
        dsPoinDetail.getColumn("qtypoin").setWidth(5);

        dsPoinDetail.getColumn("expaired").setVisible(0);
        dsPoinDetail.getColumn("poindate").setVisible(0);

    }
    /**
     * Old-style content panel holding the detail table and the Total label pair; it becomes the
     * main content in the old layout.
     */
    private JPanel PnlOldPOS;
    private JBdbTable jBdbTable1;
    private JLabel jLabel10;
    private JScrollPane jScrollPane1;
    private JdbLabel lblTotal;
    /**
     * Component currently in the main area of the layout; setMainPanel keeps this field in step
     * with what the layout holds.
     */
    private JPanel mainPanel;
    private JPanel mainPanel1;
}
