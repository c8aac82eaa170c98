/*
 * Price checker for the till: a scanned barcode (or a typed item code) shows the item's name and
 * the price of one unit1 for the default customer, in the company currency.
 */
package com.galdenix.bee.pos.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Cek Harga
 */
public class FrmPriceChecker extends JInternalFrame {

    /**
     * Pressing Enter, which barcode scanners usually send after a code, fires the action listener
     * added in the constructor.
     */
    private final JTextField txtBarcode = new JTextField();
    /**
     * A single space keeps the label at its text height before the first lookup; the not-found
     * branch resets the price label the same way.
     */
    private final JLabel lblDesc = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel lblPrice = new JLabel(" ", SwingConstants.CENTER);

    public FrmPriceChecker() {
        // All four flags are true, so the frame is resizable, closable, maximizable and
        // iconifiable.
        super("Cek Harga", true, true, true, true);
        lblDesc.setFont(lblDesc.getFont().deriveFont(Font.BOLD, 24f));
        lblPrice.setFont(lblPrice.getFont().deriveFont(Font.BOLD, 36f));
        JPanel result = new JPanel(new GridLayout(2, 1));
        result.add(lblDesc);
        result.add(lblPrice);
        getContentPane().add(txtBarcode, BorderLayout.NORTH);
        getContentPane().add(result, BorderLayout.CENTER);
        txtBarcode.addActionListener(e -> check(txtBarcode.getText().trim()));
        setSize(600, 250);
    }

    private void check(String code) {
        // Selecting the text lets the next scan replace it.
        txtBarcode.selectAll();
        String itemid = ItemList.getInstance().getItemIDByBarCode(code);
        // A barcode match wins; the raw code counts as an item ID only when the item list confirms
        // it.
        if ((itemid == null || itemid.length() == 0) && ItemList.getInstance().lookup(code)) {
            itemid = code;
        }
        if (itemid == null || itemid.length() == 0) {
            lblDesc.setText("Item tidak ditemukan");
            lblPrice.setText(" ");
            return;
        }
        String crcid = Cmp.getInstance().getCrcID();
        // The price is asked for one unit of unit1, for the customer named by CUST_DEFAULT, which
        // falls back to "CASH".
        Price price = IPriceListFactory.getInstance().getIPriceList().getPrice_BP(null, crcid, itemid,
                BigDecimal.ONE, ItemList.getInstance().getUnit1(itemid),
                Reg.getInstance().getValueString("CUST_DEFAULT", "CASH"), null);
        lblDesc.setText(ItemList.getInstance().getItemDesc(itemid));
        // NumberFormat uses the default locale, so symbol S and 72500 show as "S. 72,500" under an
        // English locale.
        lblPrice.setText(String.format("%s. %s", CrcList.getInstance().getCrcSymbol(crcid),
                NumberFormat.getInstance().format(price.getListPrice())));
    }
}
