/*
 * Shows a wizard page where the user picks the month and year that transactions start and the
 * year-end closing month. Each edit writes its value into the shared wizard map and re-runs
 * validateAll, which sets a problem unless the span from the start month to the closing month,
 * counted inclusively, is exactly twelve months. A month choice is stored twice: as a month name
 * under the combo's name, and as its key string under that name plus "_id". The fields awal and
 * akhir keep the start and closing month numbers for the span arithmetic. When the period runs
 * into the following year, the end year stored under "EndYear" is the start year plus one. The
 * wizard map and Problems object must be set before any listener fires or initControllerProblems
 * runs.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.Month;
import com.galdenix.bee.ui.myswing.JCboMonth;
import com.borland.dbswing.JdbTextField;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelAccPeriode extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelAccPeriode.class);
    private Map wizardMap;
    private Problems problems;
    /**
     * Shared panel returned by getInstance; null until the first call and again after Reset or
     * while Restart swaps it.
     */
    private static PanelAccPeriode panelAccPeriode;
    /**
     * Public last-computed end year. It starts empty and becomes the typed year text on every
     * validateAll, even one that fails; it becomes that year plus one only in the wrap-around
     * case.
     */
    public String EndYear = "";
    /**
     * Inclusive month count from the start month to the closing month, as computed by the latest
     * validateAll.
     */
    private int BulanPeriode = 0;
    /**
     * Start (awal) and closing (akhir) month numbers parsed from the combos' key values. The
     * defaults of 1 and 12 give a twelve-month span before any selection is made.
     */
    private int awal = 1;
    private int akhir = 12;
    private JCboMonth cboBulanAkhirTahun;
    private JCboMonth cboBulanTransaksi;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JdbTextField txtTahunTransaksi;

    public PanelAccPeriode() {
        initComponents();
        initForm();
    }

    public static PanelAccPeriode getInstance() {
        if (panelAccPeriode == null) {
            panelAccPeriode = new PanelAccPeriode();
        }
        return panelAccPeriode;
    }

    public void Reset(){
        panelAccPeriode = null;
    }

    /**
     * Replaces the shared panel with a newly built one, so later getInstance calls no longer
     * return this object.
     */
    public void Restart(){
        panelAccPeriode = null;
        panelAccPeriode = new PanelAccPeriode();
        initForm();
    }

    private void initForm() {
        // Each start-month change stores the month, updates awal and revalidates. A null or
        // non-numeric key makes parseInt throw NumberFormatException before validateAll runs.
        cboBulanTransaksi.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The name entry holds what Month returns for the key, and the "_id" entry holds
                // the raw key. For example, key "6" is stored as "Bulan Transaksi_id" -> "6".
                getWizardMap().put(cboBulanTransaksi.getName(), Month.getInstance().getMonthName(cboBulanTransaksi.getKeyValue()));
                getWizardMap().put(cboBulanTransaksi.getName() + "_id", cboBulanTransaksi.getKeyValue());
                awal = Integer.parseInt(cboBulanTransaksi.getKeyValue());
                validateAll();
            }
        });
        txtTahunTransaksi.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            // Uses keyReleased because the field already contains the typed character at that
            // point, which it does not yet in keyTyped.
            public void keyReleased(KeyEvent e) {
                getWizardMap().put(txtTahunTransaksi.getName(), txtTahunTransaksi.getText());
                validateAll();
            }
        });
        // Follows the same pattern as the start-month listener but updates akhir, which the span
        // arithmetic subtracts awal from.
        cboBulanAkhirTahun.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                getWizardMap().put(cboBulanAkhirTahun.getName(), Month.getInstance().getMonthName(cboBulanAkhirTahun.getKeyValue()));
                getWizardMap().put(cboBulanAkhirTahun.getName() + "_id", cboBulanAkhirTahun.getKeyValue());
                akhir = Integer.parseInt(cboBulanAkhirTahun.getKeyValue());
                validateAll();
            }
        });
    }

    /**
     * Fills defaults only where a control is empty: start month "1", the current calendar year,
     * and closing month "12". This method itself writes only the year to the map.
     */
    public void initValue() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        if (cboBulanTransaksi.getKeyValue() == null) {
            cboBulanTransaksi.setKeyValue("1");
        }
        if ((txtTahunTransaksi.getText() == null) || (txtTahunTransaksi.getText().length() == 0)) {
            // Converting the current four-digit year to text gives a four-character string, which
            // passes the length check in validateAll.
            txtTahunTransaksi.setText("" + year);
            getWizardMap().put(txtTahunTransaksi.getName(), txtTahunTransaksi.getText());
        }
        if (cboBulanAkhirTahun.getKeyValue() == null) {
            cboBulanAkhirTahun.setKeyValue("12");
        }
    }

    private void validateAll() {
        // The span is taken from awal and akhir as last stored by the listeners, not read from the
        // combos again, and it is computed before any null check.
        BulanPeriode = akhir - awal;
        EndYear = txtTahunTransaksi.getText();

        // number of months from the start month to the closing month, inclusive
        if (BulanPeriode < 0) {
            // Worked values: start 7, close 6 gives 6 - 7 = -1, then +13 = 12; start 1, close 12
            // gives 11, then +1 = 12; start 3, close 5 gives 2, then +1 = 3.
            BulanPeriode += 13;
        } else {
            BulanPeriode++;
        }
        // Checks run in order (start month, year, closing month, span), and only the first failing
        // one is reported as the problem.
        if (cboBulanTransaksi.getKeyValue() == null) {
            getWizardProblems().setProblem("Silahkan masukkan bulan mulai transaksi !");
        } else {
            // Any year text whose length is not exactly 4, including empty text, fails here.
            if ((txtTahunTransaksi.getText().length() == 0) || (txtTahunTransaksi.getText().length() != 4)) {
                getWizardProblems().setProblem("Silahkan masukkan tahun mulai transaksi !");
            } else {
                if (cboBulanAkhirTahun.getKeyValue() == null) {
                    getWizardProblems().setProblem("Silahkan masukkan bulan tutup buku akhir tahun !");
                } else {
                    if (BulanPeriode == 12) {
                        // A closing month below the start month means the period runs into the
                        // next calendar year. With a span of 12 this happens only when closing =
                        // start - 1 (for example start 7, close 6), and EndYear becomes the typed
                        // year plus one; start 1 with close 12 keeps the typed year.
                        if (Integer.parseInt(cboBulanAkhirTahun.getKeyValue()) < Integer.parseInt(cboBulanTransaksi.getKeyValue())) {
                            try {
                                EndYear = Integer.toString(Integer.parseInt(txtTahunTransaksi.getText()) + 1);
                            } catch (NumberFormatException ex) {
                                getWizardProblems().setProblem("Silahkan masukkan tahun mulai transaksi !");
                                return;
                            }
                        }
                        // "EndYear" reaches the map only when the span is exactly twelve months.
                        getWizardMap().put("EndYear", EndYear);
                        getWizardProblems().setProblem(null);
                    } else if (BulanPeriode != 12) {
                        // The message carries the computed count, so start 3 with close 5 reports
                        // 3 months.
                        getWizardProblems().setProblem("Periode Akuntansi harus sebanyak 12 bulan. Periode anda hanya "+BulanPeriode+" bulan !");
                    } else {
                        getWizardProblems().setProblem(null);
                    }
                }
            }
        }
    }

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map map) {
        wizardMap = map;
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        cboBulanTransaksi = new JCboMonth();
        cboBulanAkhirTahun = new JCboMonth();
        txtTahunTransaksi = new JdbTextField();

        // Font style 0 is plain; the same 11-point font is reused for every label and for the year
        // field.
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Isilah periode akuntansi dimana Anda akan mulai");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("menggunakan program ini untuk memasukkan transaksi,");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("misalkan bulan Juni 2010.");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3))
                    .addContainerGap(35, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel3)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Bulan :");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Tahun :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Tutup Buku Akhir Tahun :");

        // These component names double as the wizard map keys written by the listeners, so
        // renaming a control changes the map keys that later steps read.
        cboBulanTransaksi.setName("Bulan Transaksi");

        cboBulanAkhirTahun.setName("Bulan Akhir Tahun");

        txtTahunTransaksi.setFont(new Font("Bitstream Vera Sans", 0, 11));
        txtTahunTransaksi.setName("Tahun Transaksi");

        // Puts the three field labels right-aligned in one column and the controls in a second
        // column; the year field has a fixed preferred width of 61 pixels.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cboBulanTransaksi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cboBulanAkhirTahun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtTahunTransaksi, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(66, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cboBulanTransaksi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(txtTahunTransaksi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cboBulanAkhirTahun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stacks the instruction panel above the fields panel; both stretch horizontally, and a
        // gap below them can grow.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
