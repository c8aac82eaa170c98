package com.galdenix.bee.opnamecsvimport.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.opnamecsvimport.bl.SAdjTransCustom;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stock opname form whose counted quantities come from a CSV file: one line per item with the
 * item code, the counted quantity and optionally the unit and the warehouse (else WHSTOCK),
 * separated by comma or semicolon. Each line gets the warehouse's stock (qtystock) and the
 * difference to the count (qtydiff), which the save adds to the stock; a count equal to the
 * stock needs no line.
 */
public class FrmSADJCustom extends FrmTransBase {

    private static Logger logger = LoggerFactory.getLogger(FrmSADJCustom.class);
    private static final String OBJID = "517003";

    public FrmSADJCustom() {
        super("Stock Opname CSV", OBJID, new SAdjTransCustom("SADJ"), "sadjno", "SADJ_RPT",
                "sadjno", "sadjdate", "sadjaccno", "sadjnote");
        JButton btnImport = new JButton("Import CSV");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doImportCSV();
            }
        });
        jBToolbar1.add(btnImport);
    }

    private void doImportCSV() {
        if (state.getState() != BdbState.stNEW && state.getState() != BdbState.stEDIT) {
            doNew();
        }
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        importCSV(fc.getSelectedFile());
    }

    /** Adds a line per counted item of the file that differs from the stock. */
    void importCSV(File file) {
        DataSet detail = trans.getDataSetDetail();
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("[,;]");
                if (f.length < 2 || f[0].trim().length() == 0) {
                    continue;
                }
                BigDecimal qty;
                try {
                    qty = new BigDecimal(f[1].trim());
                } catch (NumberFormatException ex) {
                    continue; // header line
                }
                String itemid = f[0].trim();
                String whid = f.length > 3 && f[3].trim().length() > 0 ? f[3].trim()
                        : Reg.getInstance().getValueString("WHSTOCK");
                String unit = f.length > 2 && f[2].trim().length() > 0 ? f[2].trim()
                        : ItemList.getInstance().getUnit1(itemid);
                BigDecimal conv = ItemList.getInstance().getQtyZToQty1(itemid, BigDecimal.ONE, unit);
                if (conv == null || conv.signum() == 0) {
                    continue; // unknown item or unit
                }
                BigDecimal stock = getQtyStock(itemid, whid).divide(conv, 4, RoundingMode.HALF_UP);
                if (qty.compareTo(stock) == 0) {
                    continue;
                }
                detail.insertRow(false);
                detail.setString("itemid", itemid);
                detail.setString("whid", whid);
                detail.setString("unit", unit);
                detail.setBigDecimal("conv", conv);
                detail.setBigDecimal("qtyin", qty);
                detail.setBigDecimal("qtystock", stock);
                detail.setBigDecimal("qtydiff", qty.subtract(stock));
                detail.post();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal membaca file CSV", ex, logger);
        }
    }

    /** The stock of an item in a warehouse in its first unit. */
    private BigDecimal getQtyStock(String itemid, String whid) throws Exception {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection()
                .prepareStatement("SELECT fQtyStock(?, ?)")) {
            ps.setString(1, itemid);
            ps.setString(2, whid);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getBigDecimal(1);
            }
        }
    }
}
