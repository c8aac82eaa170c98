/*
 * Shows values that other wizard steps put into a Map as read-only labels, split across two titled
 * sections, and sends nothing back into that map. One shared instance is reached through
 * getInstance. Reset drops that instance, and Restart replaces it with a fresh one that carries
 * the current map. setWizardMap must be called before initForm runs, whether initForm is called
 * directly or through the focus listener added in initComponents, because every lookup
 * dereferences the map. initComponents builds every label with placeholder text and nests three
 * GroupLayouts, and each initForm pass then overwrites that text from the map.
 */
package com.galdenix.bee.ui.wizard;

import com.borland.dbswing.JdbLabel;

import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Final wizard step that displays the company and accounting-period data gathered in earlier steps
 * for confirmation. It reads from the wizard map and never writes to it.
 */
public class PanelConfirm extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelConfirm.class);
    /**
     * Read only by getWizardProblems, and no method in this class assigns it.
     */
    private Problems problems;
    /**
     * Holds the reference passed to setWizardMap as is, not a copy. Entries added or changed in
     * that map after the call appear at the next initForm. The field is null until setWizardMap
     * runs.
     */
    private Map wizardMap;
    /**
     * Backing field for getInstance, overwritten by Reset and Restart. Because it is static, one
     * value serves every PanelConfirm object, including objects built directly with the public
     * constructor, which never register themselves here.
     */
    private static PanelConfirm panelConfirm;
    private String oldName;
    private String oldServer;
    private String oldDB;
    private String oldUser;
    private String oldPass;
    /**
     * Never read or written after initialization in the code shown. Neither are the old* fields,
     * the logger or radioGroup.
     */
    private boolean isValid = false;
    /**
     * Inner panel for the "Periode Akutansi" section, with three caption and value rows. The outer
     * layout places it below jPanel2.
     */
    private JPanel jPanel1;
    /**
     * Inner panel for the "Informasi Perusahaan" section, with twelve caption and value rows. The
     * outer layout stacks it above jPanel1.
     */
    private JPanel jPanel2;
    /**
     * Caption labels whose text is fixed in initComponents, and initForm never changes them.
     * jdbLabel20 to jdbLabel22 sit in jPanel1, and the others sit in jPanel2.
     */
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel14;
    private JdbLabel jdbLabel15;
    private JdbLabel jdbLabel16;
    private JdbLabel jdbLabel17;
    private JdbLabel jdbLabel18;
    private JdbLabel jdbLabel19;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel20;
    private JdbLabel jdbLabel21;
    private JdbLabel jdbLabel22;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel9;
    private ButtonGroup radioGroup;
    /**
     * Value labels whose text initForm replaces from the wizard map. Until that happens, each one
     * shows the placeholder text set in initComponents.
     */
    private JLabel txtAlamat;
    private JLabel txtFakturPajak;
    private JLabel txtFax;
    private JLabel txtKodePos;
    private JLabel txtKota;
    private JLabel txtMataUang;
    private JLabel txtNPWP;
    private JLabel txtNama;
    private JLabel txtPKP;
    private JLabel txtPropinsi;
    private JLabel txtTahunFiskal;
    private JLabel txtTelepon;
    private JLabel txtTglMulaiTransaksi;
    private JLabel txtTglPKP;
    private JLabel txtTutupBukuAkhirBulan;

    /**
     * Creates new form PanelConfirm
     */
    public PanelConfirm() {
        // Builds and lays out every child component. No map is set at this point, so the value
        // labels keep their placeholder text until setWizardMap and initForm run.
        initComponents();
    }

    /**
     * Singleton
     */
    public static PanelConfirm getInstance() {
        // The first call builds the panel, and every later call returns the same object until
        // Reset or Restart overwrites the static field.
        if (panelConfirm == null) {
            // Creating the panel here runs initComponents but sets no map. The caller still has to
            // call setWizardMap before the panel can be refreshed, whether through initForm or
            // through focus.
            panelConfirm = new PanelConfirm();
        }

        return panelConfirm;
    }

    /**
     * Only clears the static reference. This object stays usable, and the next getInstance() call
     * builds a new panel with a null wizardMap.
     */
    public void Reset() {
        // Nothing else is cleared. This object's map and label text stay as they were.
        panelConfirm = null;
    }

    /**
     * Replaces the shared instance with a new one, then fills the form. The new instance takes
     * this object's wizardMap, and initForm runs on the new instance.
     */
    public void Restart() {
        panelConfirm = null;
        // The constructor runs initComponents again, so every label on the new panel starts from
        // its placeholder text before initForm fills it.
        panelConfirm = new PanelConfirm();
        // The map is passed by reference, so the old and new panels read the same map object from
        // here on.
        panelConfirm.setWizardMap(wizardMap);
        // This call must follow setWizardMap, because otherwise initForm would dereference a null
        // map. Only the new instance is refreshed, and this object's labels keep their current
        // text.
        panelConfirm.initForm();
    }

    /**
     * Copies the values collected by earlier wizard steps into the read-only summary labels. Keys
     * are the exact strings used as map keys, spaces and case included. Renaming a key in another
     * panel without changing it here silently leaves the label stale.
     */
    public void initForm() {
        // Every lookup goes through getWizardMap(), so setWizardMap must have been called with a
        // non-null map before this runs. Otherwise the first get throws a NullPointerException.
        if (getWizardMap().get("Nama Perusahaan") != null) {
            // Any value type is accepted, and its toString() becomes the label text. A key that is
            // present with a null value is handled like a missing key, because get() returns null
            // in both cases.
            txtNama.setText(getWizardMap().get("Nama Perusahaan").toString());
        }
        if (getWizardMap().get("Alamat Perusahaan") != null) {
            txtAlamat.setText(getWizardMap().get("Alamat Perusahaan").toString());
        }
        if (getWizardMap().get("Kode Pos") != null) {
            txtKodePos.setText(getWizardMap().get("Kode Pos").toString());
        }
        if (getWizardMap().get("Kota") != null) {
            txtKota.setText(getWizardMap().get("Kota").toString());
        }
        if (getWizardMap().get("Propinsi") != null) {
            txtPropinsi.setText(getWizardMap().get("Propinsi").toString());
        }
        if (getWizardMap().get("Telepon") != null) {
            txtTelepon.setText(getWizardMap().get("Telepon").toString());
        }
        // Fax, Faktur Pajak, NPWP, PKP and Tgl PKP are blanked when absent, so a value from an
        // earlier pass through the wizard does not linger. The other fields leave the label
        // unchanged when their key is null.
        if (getWizardMap().get("Fax") != null) {
            txtFax.setText(getWizardMap().get("Fax").toString());
        } else {
            txtFax.setText("");
        }
        // The value is shown exactly as stored, without formatting. For example, an Integer 2023
        // shows as "2023".
        if (getWizardMap().get("Tahun Fiskal") != null) {
            txtTahunFiskal.setText(getWizardMap().get("Tahun Fiskal").toString());
        }
        if (getWizardMap().get("Faktur Pajak") != null) {
            txtFakturPajak.setText(getWizardMap().get("Faktur Pajak").toString());
        } else {
            txtFakturPajak.setText("");
        }
        if (getWizardMap().get("NPWP") != null) {
            txtNPWP.setText(getWizardMap().get("NPWP").toString());
        } else {
            txtNPWP.setText("");
        }
        if (getWizardMap().get("PKP") != null) {
            txtPKP.setText(getWizardMap().get("PKP").toString());
        } else {
            txtPKP.setText("");
        }
        if (getWizardMap().get("Tgl PKP") != null) {
            txtTglPKP.setText(getWizardMap().get("Tgl PKP").toString());
        } else {
            txtTglPKP.setText("");
        }
        // The start date is shown only when both month and year are present. If either is missing,
        // the label keeps its previous text, which on a fresh instance is the "jLabel1"
        // placeholder set in initComponents.
        if (getWizardMap().get("Bulan Transaksi") != null && getWizardMap().get("Tahun Transaksi") != null) {
            // Month and year are joined by a single space, each converted through toString(). For
            // example, a month "Maret" and a year 2023 give "Maret 2023".
            txtTglMulaiTransaksi.setText(getWizardMap().get("Bulan Transaksi").toString() + " " + getWizardMap().get("Tahun Transaksi").toString());
        }
        if (getWizardMap().get("Bulan Akhir Tahun") != null) {
            // Only "Bulan Akhir Tahun" is null-checked here. "EndYear" is read without a check, so
            // a map with the month set but no "EndYear" throws a NullPointerException from
            // toString(). For example, "Desember" with "EndYear" 2024 shows as "Desember 2024".
            txtTutupBukuAkhirBulan.setText(getWizardMap().get("Bulan Akhir Tahun").toString() + " " + getWizardMap().get("EndYear").toString());
        }
        // This is the last lookup. If an earlier line throws, this label is never reached and
        // keeps its previous text.
        if (getWizardMap().get("Mata Uang") != null) {
            txtMataUang.setText(getWizardMap().get("Mata Uang").toString());
        }
    }

    @Override
    public Map getWizardMap() {
        // Returns exactly the reference given to setWizardMap, or null if setWizardMap was never
        // called.
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        // Stores the map without copying it and without refreshing any label. The labels reflect
        // the map only after initForm runs, either called directly or triggered by a focus gain.
        this.wizardMap = wizardMap;
    }

    /**
     * This panel has no inputs to validate, so there are no problem checks to register.
     */
    @Override
    public void initControllerProblems() {
    }

    /**
     * Returns null unless assigned elsewhere, because setWizardProblems ignores its argument.
     */
    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    /**
     * Intentionally discards the argument, so getWizardProblems keeps returning its current value.
     */
    @Override
    public void setWizardProblems(Problems problems) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every child is created in one block before any property or layout code runs, so the code
        // below can refer to any component regardless of the order in which it is configured.
        radioGroup = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jdbLabel9 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jdbLabel4 = new JdbLabel();
        jdbLabel18 = new JdbLabel();
        jdbLabel19 = new JdbLabel();
        jdbLabel5 = new JdbLabel();
        jdbLabel14 = new JdbLabel();
        jdbLabel15 = new JdbLabel();
        jdbLabel16 = new JdbLabel();
        jdbLabel17 = new JdbLabel();
        txtNama = new javax.swing.JLabel();
        txtAlamat = new javax.swing.JLabel();
        txtKodePos = new javax.swing.JLabel();
        txtKota = new javax.swing.JLabel();
        txtPropinsi = new javax.swing.JLabel();
        txtTelepon = new javax.swing.JLabel();
        txtFax = new javax.swing.JLabel();
        txtTahunFiskal = new javax.swing.JLabel();
        txtFakturPajak = new javax.swing.JLabel();
        txtNPWP = new javax.swing.JLabel();
        txtPKP = new javax.swing.JLabel();
        txtTglPKP = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jdbLabel20 = new JdbLabel();
        jdbLabel21 = new JdbLabel();
        txtTglMulaiTransaksi = new javax.swing.JLabel();
        txtTutupBukuAkhirBulan = new javax.swing.JLabel();
        jdbLabel22 = new JdbLabel();
        txtMataUang = new javax.swing.JLabel();

        // The summary is refreshed whenever the panel gains focus. This picks up changes made in
        // earlier steps without needing an explicit call when the wizard moves forward.
        addFocusListener(new java.awt.event.FocusAdapter() {
            // Swing delivers focus events on the event dispatch thread, so initForm and its label
            // updates run there when triggered this way.
            public void focusGained(java.awt.event.FocusEvent evt) {
                // The event object is passed along, but only the fact that focus arrived matters
                // to the refresh.
                formFocusGained(evt);
            }
        });

        // The null border argument leaves the border style to the look and feel. Font style 1 is
        // Font.BOLD at 11 points.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Informasi Perusahaan", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        // This caption is right-aligned within its own bounds, and the layout below also aligns it
        // TRAILING, so the colons line up against the value column.
        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Nama:");
        // Style 0 is Font.PLAIN. If the named font family is not installed, AWT falls back to a
        // default logical font.
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Alamat:");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("Kode Pos:");
        jdbLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Telepon:");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel4.setText("Fax:");
        jdbLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel18.setText("Kota:");
        jdbLabel18.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel19.setText("Propinsi:");
        jdbLabel19.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Unlike the captions above, this one has no setHorizontalAlignment call. The TRAILING
        // alignment in the layout still right-aligns it, because the label is held at its
        // preferred width.
        jdbLabel5.setText("Tahun Fiskal:");
        jdbLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel14.setText("Prefix No Seri Faktur Pajak:");
        jdbLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel15.setText("N.P.W.P:");
        jdbLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel16.setText("P.K.P:");
        jdbLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel17.setText("Tanggal P.K.P:");
        jdbLabel17.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // "jLabel1" is only a design-time placeholder. It stays visible for any field whose key is
        // missing and that initForm does not blank.
        txtNama.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtNama.setText("jLabel1");

        txtAlamat.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtAlamat.setText("jLabel1");

        txtKodePos.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtKodePos.setText("jLabel1");

        txtKota.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtKota.setText("jLabel1");

        txtPropinsi.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtPropinsi.setText("jLabel1");

        txtTelepon.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtTelepon.setText("jLabel1");

        txtFax.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtFax.setText("jLabel1");

        txtTahunFiskal.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtTahunFiskal.setText("jLabel1");

        txtFakturPajak.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtFakturPajak.setText("jLabel1");

        txtNPWP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtNPWP.setText("jLabel1");

        txtPKP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtPKP.setText("jLabel1");

        txtTglPKP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtTglPKP.setText("jLabel1");

        // Labels go in a right-aligned column and values in a stretchable column. Each row pairs
        // one value with its caption in the vertical group, so adding a field means adding it to
        // both groups.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontal axis, from left to right: a fixed 12 px lead gap, the caption column, a
        // related-size gap, then the value column. txtNama and txtPKP ask for 271 px, txtNPWP asks
        // for 273, and these stretch up to Short.MAX_VALUE. txtTglPKP is pinned at 273 px and
        // never stretches.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel18, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel17, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtNama, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                    .addComponent(txtAlamat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtKodePos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtKota, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtPropinsi, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtTelepon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtFax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtTahunFiskal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtFakturPajak, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtNPWP, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                    .addComponent(txtPKP, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                    .addComponent(txtTglPKP, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertical axis with one LEADING parallel group per row, so each caption and its value
        // share a top edge. The first two rows are 7 px apart, and later rows use a related gap.
        // txtFax is fixed at 15 px tall, txtFakturPajak, txtNPWP and txtPKP at 14 px, and the
        // final container gap absorbs any extra height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNama))
                .addGap(7, 7, 7)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtAlamat)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtKodePos)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtKota)
                    .addComponent(jdbLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtPropinsi)
                    .addComponent(jdbLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtTelepon)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtFax, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtTahunFiskal)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtFakturPajak, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtNPWP, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtPKP, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtTglPKP)
                    .addComponent(jdbLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Second section, titled the same way as jPanel2, with a look-and-feel border and bold
        // 11-point Dialog text.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Periode Akutansi", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jdbLabel20.setText("Tanggal Mulai Transaksi:");
        jdbLabel20.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel21.setText("Tutup Buku Akhir Bulan:");
        jdbLabel21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        txtTglMulaiTransaksi.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtTglMulaiTransaksi.setText("jLabel1");

        txtTutupBukuAkhirBulan.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtTutupBukuAkhirBulan.setText("jLabel1");

        jdbLabel22.setText("Mata Uang:");
        jdbLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        txtMataUang.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtMataUang.setText("jLabel1");

        // Unlike jPanel2, the caption column starts after a default container gap instead of a
        // fixed 12 px. All three value labels share a 286 px preferred width that can stretch, and
        // the trailing gap can grow as well.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel21, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel22, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtTglMulaiTransaksi, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .addComponent(txtTutupBukuAkhirBulan, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .addComponent(txtMataUang, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The start-date and closing-month rows are fixed at 14 px tall, while the currency row
        // uses its natural height. Extra space goes to the trailing container gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTglMulaiTransaksi, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtTutupBukuAkhirBulan, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtMataUang)
                    .addComponent(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Outer layout that stacks jPanel2 above jPanel1 with container gaps around both. jPanel1
        // can stretch to the full width while jPanel2 stays at its preferred width, so the two
        // sections can end up with different widths.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Both sections keep their preferred heights, and the trailing container gap takes any
        // extra vertical space, so the content stays at the top of the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Delegates to initForm. The map must already be set before the panel can receive focus, or
     * the refresh throws.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {
        // Runs on every focus gain, not only the first, so revisiting the panel re-reads the map.
        initForm();
    }
}
