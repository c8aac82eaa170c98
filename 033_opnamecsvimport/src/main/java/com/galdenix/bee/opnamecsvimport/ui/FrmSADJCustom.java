package com.galdenix.bee.opnamecsvimport.ui;

import com.galdenix.bee.opnamecsvimport.bl.SAdjTransCustom;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.bee.ui.UIMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stock opname form whose counted quantities come from a CSV file: one line per item with the
 * item code, the counted quantity and optionally the unit, separated by comma or semicolon.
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
        if (state.getState() != 1 && state.getState() != 2) {
            doNew();
        }
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        DataSet detail = trans.getDataSetDetail();
        try (BufferedReader in = Files.newBufferedReader(fc.getSelectedFile().toPath(),
                StandardCharsets.UTF_8)) {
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
                detail.insertRow(false);
                detail.setString("itemid", f[0].trim());
                detail.setBigDecimal("qtyin", qty);
                if (f.length > 2 && f[2].trim().length() > 0) {
                    detail.setString("unit", f[2].trim());
                }
                detail.post();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal membaca file CSV", ex, logger);
        }
    }
}
