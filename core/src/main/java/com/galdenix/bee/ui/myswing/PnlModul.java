/*
 * Builds a side panel holding one special "Modul" task-pane group with nine link buttons, each
 * with its own label and icon loaded from the classpath. The constructor creates the group and
 * fills it through initForm, which also records the buttons in a list in a fixed order. Callers
 * reach buttons either by name through the getters or by position through getButtonComponentCount
 * and getButtonComponent, and can set each button's component name and tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.l2fprod.common.swing.JLinkButton;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PnlModul extends JPanel {

    /**
     * Holds the buttons in the order they are added to the group, which fixes their indices: 0
     * Pembelian, 1 Stock, 2 Produksi, 3 Kas, 4 Penjualan, 5 C.R.M., 6 Kanvas, 7 Kasir, 8 Akutansi.
     */
    ArrayList<JLinkButton> btnMap = new ArrayList<JLinkButton>();
    private JLinkButton pembelian;
    private JLinkButton stock;
    private JLinkButton produksi;
    private JLinkButton kas;
    private JLinkButton penjualan;
    private JLinkButton crm;
    private JLinkButton kanvas;
    private JLinkButton kasir;
    private JLinkButton akutansi;

    public PnlModul() {
        // The group fills the panel because it is added to the centre of a BorderLayout.
        JTaskPaneGroup taskPaneGroup = new JTaskPaneGroup();
        taskPaneGroup.setTitle("Modul");
        taskPaneGroup.setSpecial(true);

        this.setLayout(new BorderLayout());
        this.add(taskPaneGroup);

        initForm(taskPaneGroup);

    }

    /**
     * Icons are loaded with getResource from this package's images/icon folder, so each image file
     * must be on the classpath for the panel to build.
     */
    private void initForm(JTaskPaneGroup taskPaneGroup) {

        pembelian = new JLinkButton("Pembelian", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/invoice.png")));
        stock = new JLinkButton("Stock", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/lihat_stock.png")));
        produksi = new JLinkButton("Produksi", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/produksi.png")));
        kas = new JLinkButton("Kas", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/browse_kas.png")));
        penjualan = new JLinkButton("Penjualan", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/sales_invoice.png")));
        crm = new JLinkButton("C.R.M.", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/bp_log.png")));
        kanvas = new JLinkButton("Kanvas", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/jual_kanvas.png")));
        kasir = new JLinkButton("Kasir", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/penjualanpos.png")));
        akutansi = new JLinkButton("Akutansi", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/daftar_akun.png")));

        btnMap.add(pembelian);
        btnMap.add(stock);
        btnMap.add(produksi);
        btnMap.add(kas);
        btnMap.add(penjualan);
        btnMap.add(crm);
        btnMap.add(kanvas);
        btnMap.add(kasir);
        btnMap.add(akutansi);

        // Borders are removed so the buttons render as plain links inside the group.
        for (int i = 0; i < btnMap.size(); i++) {
            btnMap.get(i).setBorder(null);
            taskPaneGroup.add(btnMap.get(i));
        }

    }

    public int getButtonComponentCount() {
        return btnMap.size();
    }

    /**
     * Bounds-checked positional access: an index from 0 to 8 returns the matching button from
     * btnMap, while -1 or 9 returns null instead of throwing.
     */
    public JButton getButtonComponent(int index) {
        if (index >= 0 && index < btnMap.size()) {
            return btnMap.get(index);
        } else {
            return null;
        }
    }

    /**
     * The name setters set the component name used to identify a button; it is not the visible
     * label, which stays as given in initForm.
     */
    public void setBtnPembelianName(String name) {
        pembelian.setName(name);
    }

    public void setBtnStockName(String name) {
        stock.setName(name);
    }

    public void setBtnProduksiName(String name) {
        produksi.setName(name);
    }

    public void setBtnKasName(String name) {
        kas.setName(name);
    }

    public void setBtnPenjualanName(String name) {
        penjualan.setName(name);
    }

    public void setBtnCRMName(String name) {
        crm.setName(name);
    }

    public void setBtnKanvasName(String name) {
        kanvas.setName(name);
    }

    public void setBtnKasirName(String name) {
        kasir.setName(name);
    }

    public void setBtnAkutansiName(String name) {
        akutansi.setName(name);
    }

    public JLinkButton getPembelian() {
        return pembelian;
    }

    public JLinkButton getStock() {
        return stock;
    }

    public JLinkButton getProduksi() {
        return produksi;
    }

    public JLinkButton getKas() {
        return kas;
    }

    public JLinkButton getPenjualan() {
        return penjualan;
    }

    public JLinkButton getCrm() {
        return crm;
    }

    public JLinkButton getKanvas() {
        return kanvas;
    }

    public JLinkButton getKasir() {
        return kasir;
    }

    public JLinkButton getAkutansi() {
        return akutansi;
    }

    /**
     * The modul setters only change tooltip text; they assume the constructor has already created
     * the buttons.
     */
    public void setBtnPembelianModul(String modul) {
        pembelian.setToolTipText(modul);
    }

    public void setBtnStockModul(String modul) {
        stock.setToolTipText(modul);
    }

    public void setBtnProduksiModul(String modul) {
        produksi.setToolTipText(modul);
    }

    public void setBtnKasModul(String modul) {
        kas.setToolTipText(modul);
    }

    public void setBtnPenjualanModul(String modul) {
        penjualan.setToolTipText(modul);
    }

    public void setBtnCRMModul(String modul) {
        crm.setToolTipText(modul);
    }

    public void setBtnKanvasModul(String modul) {
        kanvas.setToolTipText(modul);
    }

    public void setBtnKasirModul(String modul) {
        kasir.setToolTipText(modul);
    }

    public void setBtnAkutansiModul(String modul) {
        akutansi.setToolTipText(modul);
    }
}
