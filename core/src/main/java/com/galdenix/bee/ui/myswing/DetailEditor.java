/*
 * Builds a single-row Swing panel of nine captioned dbSwing text fields, each bound to one column
 * of a DataSet supplied by the caller. The constructor creates and lays out all components first,
 * then replaces their captions with localized text looked up through LocaleInstance. Callers then
 * pass a DataSet, which is pushed to every field, and name each field's column through its own
 * setter. The per-cell enable setters show or hide a whole caption-and-field cell. All nine fields
 * share the one DataSet held in the dataset field.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Each of the nine cells is a JPanel (jp prefix) holding a JLabel (lb) stacked over a JdbTextField
 * (jdb). The three sets share suffixes, and every per-cell method touches the three members with
 * the same suffix.
 */
public class DetailEditor extends JPanel implements ResourceGetter{

    /**
     * Locale source for the three getResources methods; it is obtained once when the panel is
     * constructed and kept for the panel's lifetime.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * DataSet shared by all nine fields. It stays null until setDataSet is called, so getDataSet
     * returns null before then.
     */
    private DataSet dataset;
    /**
     * Data-aware fields, one per cell. Each gets its DataSet from setAllDataSet and its column
     * name from the matching set...Column method.
     */
    private JdbTextField jdbDiscExp;
    private JdbTextField jdbGd;
    private JdbTextField jdbHarga;
    private JdbTextField jdbKode;
    private JdbTextField jdbNama;
    private JdbTextField jdbPID;
    private JdbTextField jdbQty;
    private JdbTextField jdbQtyX;
    private JdbTextField jdbUnit;
    /**
     * Per-cell containers. Each has its own GroupLayout stacking its caption above its field, and
     * each is the unit that the outer layout places in the row.
     */
    private JPanel jpDiscExp;
    private JPanel jpGd;
    private JPanel jpHarga;
    private JPanel jpKode;
    private JPanel jpNama;
    private JPanel jpPID;
    private JPanel jpQty;
    private JPanel jpQtyX;
    private JPanel jpUnit;
    /**
     * Captions. initComponents gives them literal text, and initLang then overwrites it with
     * localized text.
     */
    private JLabel lbDiscExp;
    private JLabel lbGd;
    private JLabel lbHarga;
    private JLabel lbKode;
    private JLabel lbNama;
    private JLabel lbPID;
    private JLabel lbQty;
    private JLabel lbQtyX;
    private JLabel lbUnit;

    public DetailEditor() {
        // Must run first because it creates every label, field and panel. initLang and every
        // setter dereference those fields, so calling anything earlier would throw
        // NullPointerException.
        initComponents();

        // Overwrites the literal captions that initComponents just set, so the displayed text
        // comes from resources rather than the hard-coded strings.
        initLang();
    }

    /**
     * Stores the DataSet and rebinds all nine fields to it at once; calling it again switches
     * every field to the new DataSet. Column names are set through separate methods, and this
     * class imposes no order between those calls and this one.
     */
    public void setDataSet(DataSet dataset) {
        this.dataset = dataset;

        // setAllDataSet reads the dataset field rather than taking a parameter, so the assignment
        // above has to come first.
        setAllDataSet();
    }

    /**
     * Each caption is looked up under the key "<label field name>.text"; for example, lbQtyX
     * receives getResourcesUI("lbQtyX.text"). The lookup resolves against this panel's runtime
     * class.
     */
    private void initLang() {
        lbGd.setText(getResourcesUI("lbGd.text"));
        lbKode.setText(getResourcesUI("lbKode.text"));
        lbNama.setText(getResourcesUI("lbNama.text"));
        lbQty.setText(getResourcesUI("lbQty.text"));
        lbUnit.setText(getResourcesUI("lbUnit.text"));
        lbQtyX.setText(getResourcesUI("lbQtyX.text"));
        lbPID.setText(getResourcesUI("lbPID.text"));
        lbHarga.setText(getResourcesUI("lbHarga.text"));
        lbDiscExp.setText(getResourcesUI("lbDiscExp.text"));
    }

    /**
     * Forwards the same DataSet reference to all nine fields, including null if null was stored,
     * so the fields never point at different DataSets.
     */
    private void setAllDataSet() {
        jdbGd.setDataSet(dataset);
        jdbKode.setDataSet(dataset);
        jdbNama.setDataSet(dataset);
        jdbQty.setDataSet(dataset);
        jdbUnit.setDataSet(dataset);
        jdbQtyX.setDataSet(dataset);
        jdbPID.setDataSet(dataset);
        jdbHarga.setDataSet(dataset);
        jdbDiscExp.setDataSet(dataset);
    }

    /**
     * Returns whatever setDataSet last stored, or null if it was never called.
     */
    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Only forwards the name to the Gd field; any matching of the name against the DataSet is left
     * to JdbTextField. The other eight column setters work the same way, each on its own field.
     */
    public void setGdColumn(String column) {
        jdbGd.setColumnName(column);
    }

    public void setKodeColumn(String column) {
        jdbKode.setColumnName(column);
    }

    public void setNamaColumn(String column) {
        jdbNama.setColumnName(column);
    }

    public void setQtyColumn(String column) {
        jdbQty.setColumnName(column);
    }

    public void setUnitColumn(String column) {
        jdbUnit.setColumnName(column);
    }

    public void setQtyXColumn(String column) {
        jdbQtyX.setColumnName(column);
    }

    public void setPIDColumn(String column) {
        jdbPID.setColumnName(column);
    }

    public void setHargaColumn(String column) {
        jdbHarga.setColumnName(column);
    }

    public void setDiscExpColumn(String column) {
        jdbDiscExp.setColumnName(column);
    }

    /**
     * Shows or hides the whole Gd cell by giving the panel, its caption and its field the same
     * enabled, visible and focusable flag. With false, the field leaves keyboard focus traversal
     * and the hidden panel takes no width in the outer GroupLayout row, since GroupLayout by
     * default ignores invisible components.
     */
    public void setEnableGD(boolean e) {
        setEnabledJPanel(jpGd, e);
        setEnabledJLabel(lbGd, e);
        setEnabledJdbTextField(jdbGd, e);
    }

    public void setEnableKode(boolean e) {
        setEnabledJPanel(jpKode, e);
        setEnabledJLabel(lbKode, e);
        setEnabledJdbTextField(jdbKode, e);
    }

    public void setEnableNama(boolean e) {
        setEnabledJPanel(jpNama, e);
        setEnabledJLabel(lbNama, e);
        setEnabledJdbTextField(jdbNama, e);
    }

    /**
     * Same three-helper pattern as setEnableGD, applied to the Qty cell; the remaining cell
     * setters below repeat it for their own suffix.
     */
    public void setEnabledQty(boolean e) {
        setEnabledJPanel(jpQty, e);
        setEnabledJLabel(lbQty, e);
        setEnabledJdbTextField(jdbQty, e);
    }

    public void setEnabledUnit(boolean e) {
        setEnabledJPanel(jpUnit, e);
        setEnabledJLabel(lbUnit, e);
        setEnabledJdbTextField(jdbUnit, e);
    }

    public void setEnabledQtyX(boolean e) {
        setEnabledJPanel(jpQtyX, e);
        setEnabledJLabel(lbQtyX, e);
        setEnabledJdbTextField(jdbQtyX, e);
    }

    public void setEnabledPID(boolean e) {
        setEnabledJPanel(jpPID, e);
        setEnabledJLabel(lbPID, e);
        setEnabledJdbTextField(jdbPID, e);
    }

    public void setEnabledHarga(boolean e) {
        setEnabledJPanel(jpHarga, e);
        setEnabledJLabel(lbHarga, e);
        setEnabledJdbTextField(jdbHarga, e);
    }

    /**
     * Besides hiding or showing the cell, this also sets jpDiscExp's focusable flag, which
     * initComponents leaves at its default unlike the other eight panels; after a call with false,
     * that panel is unfocusable like the rest.
     */
    public void setEnabledDiscExp(boolean e) {
        setEnabledJPanel(jpDiscExp, e);
        setEnabledJLabel(lbDiscExp, e);
        setEnabledJdbTextField(jdbDiscExp, e);
    }

    public void setEnabledSubTotal(boolean b) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void setEnabledSubTotalStar(boolean b) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Applies one flag to enabled, visible and focusable together, so a cell is either fully
     * usable or fully gone. The three helpers differ only in parameter type.
     */
    private void setEnabledJPanel(JPanel p, boolean e) {
        p.setEnabled(e);
        p.setVisible(e);
        p.setFocusable(e);
    }

    private void setEnabledJLabel(JLabel jl, boolean e) {
        jl.setEnabled(e);
        jl.setVisible(e);
        jl.setFocusable(e);
    }

    /**
     * Hiding the panel already hides its children, but setting the child flags as well keeps label
     * and field in step with the panel. Showing the cell again therefore restores all three
     * together, and a disabled field stays out of focus traversal.
     */
    private void setEnabledJdbTextField(
            JdbTextField jtf, boolean e) {
        jtf.setEnabled(e);
        jtf.setVisible(e);
        jtf.setFocusable(e);
    }

    /**
     * Creates the label/field panels and lays them out in a single row.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All 27 components are created before any layout is built, because each GroupLayout below
        // refers to its panel's caption and field.
        jpGd = new javax.swing.JPanel();
        lbGd = new javax.swing.JLabel();
        jdbGd = new com.borland.dbswing.JdbTextField();
        jpKode = new javax.swing.JPanel();
        lbKode = new javax.swing.JLabel();
        jdbKode = new com.borland.dbswing.JdbTextField();
        jpNama = new javax.swing.JPanel();
        lbNama = new javax.swing.JLabel();
        jdbNama = new com.borland.dbswing.JdbTextField();
        jpQty = new javax.swing.JPanel();
        lbQty = new javax.swing.JLabel();
        jdbQty = new com.borland.dbswing.JdbTextField();
        jpUnit = new javax.swing.JPanel();
        lbUnit = new javax.swing.JLabel();
        jdbUnit = new com.borland.dbswing.JdbTextField();
        jpQtyX = new javax.swing.JPanel();
        lbQtyX = new javax.swing.JLabel();
        jdbQtyX = new com.borland.dbswing.JdbTextField();
        jpPID = new javax.swing.JPanel();
        lbPID = new javax.swing.JLabel();
        jdbPID = new com.borland.dbswing.JdbTextField();
        jpHarga = new javax.swing.JPanel();
        lbHarga = new javax.swing.JLabel();
        jdbHarga = new com.borland.dbswing.JdbTextField();
        jpDiscExp = new javax.swing.JPanel();
        lbDiscExp = new javax.swing.JLabel();
        jdbDiscExp = new com.borland.dbswing.JdbTextField();

        // Panels and captions are made unfocusable so that keyboard focus moves only between the
        // text fields; each cell repeats this except jpDiscExp, whose panel keeps its default.
        jpGd.setFocusable(false);

        // Placeholder caption; initLang replaces it as soon as initComponents returns.
        lbGd.setText("Gd");
        lbGd.setFocusable(false);

        // Preferred width in character columns, which JTextField measures as multiples of the
        // width of 'm' in the field's font. Gd prefers about two such widths plus insets; Kode,
        // Nama, PID and Harga use 6, Unit and DiscExp 4, QtyX 3 and Qty 2.
        jdbGd.setColumns(2);

        // Each cell gets its own GroupLayout, created for its panel and set on that same panel, as
        // GroupLayout requires.
        javax.swing.GroupLayout jpGdLayout = new javax.swing.GroupLayout(jpGd);
        jpGd.setLayout(jpGdLayout);
        // Horizontally, caption and field are left-aligned in one column as wide as the wider of
        // the two. The field's minimum and maximum are pinned to its preferred size, so it never
        // stretches beyond its column width.
        jpGdLayout.setHorizontalGroup(
            jpGdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbGd)
            .addComponent(jdbGd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // Vertically, the caption sits above the field with a related gap between them; every
        // other cell repeats this pair of groups.
        jpGdLayout.setVerticalGroup(
            jpGdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpGdLayout.createSequentialGroup()
                .addComponent(lbGd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbGd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpKode.setFocusable(false);

        lbKode.setText("Kode");
        lbKode.setFocusable(false);

        jdbKode.setColumns(6);

        javax.swing.GroupLayout jpKodeLayout = new javax.swing.GroupLayout(jpKode);
        jpKode.setLayout(jpKodeLayout);
        jpKodeLayout.setHorizontalGroup(
            jpKodeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbKode)
            .addComponent(jdbKode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpKodeLayout.setVerticalGroup(
            jpKodeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpKodeLayout.createSequentialGroup()
                .addComponent(lbKode)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbKode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpNama.setFocusable(false);

        lbNama.setText("Nama");
        lbNama.setFocusable(false);

        jdbNama.setColumns(6);

        javax.swing.GroupLayout jpNamaLayout = new javax.swing.GroupLayout(jpNama);
        jpNama.setLayout(jpNamaLayout);
        jpNamaLayout.setHorizontalGroup(
            jpNamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbNama)
            .addComponent(jdbNama, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpNamaLayout.setVerticalGroup(
            jpNamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpNamaLayout.createSequentialGroup()
                .addComponent(lbNama)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbNama, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpQty.setFocusable(false);

        lbQty.setText("Qty");
        lbQty.setFocusable(false);

        jdbQty.setColumns(2);

        javax.swing.GroupLayout jpQtyLayout = new javax.swing.GroupLayout(jpQty);
        jpQty.setLayout(jpQtyLayout);
        jpQtyLayout.setHorizontalGroup(
            jpQtyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbQty)
            .addComponent(jdbQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpQtyLayout.setVerticalGroup(
            jpQtyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpQtyLayout.createSequentialGroup()
                .addComponent(lbQty)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpUnit.setFocusable(false);

        lbUnit.setText("Unit");
        lbUnit.setFocusable(false);

        jdbUnit.setColumns(4);

        javax.swing.GroupLayout jpUnitLayout = new javax.swing.GroupLayout(jpUnit);
        jpUnit.setLayout(jpUnitLayout);
        jpUnitLayout.setHorizontalGroup(
            jpUnitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbUnit)
            .addComponent(jdbUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpUnitLayout.setVerticalGroup(
            jpUnitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpUnitLayout.createSequentialGroup()
                .addComponent(lbUnit)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpQtyX.setFocusable(false);

        lbQtyX.setText("Qty X");
        lbQtyX.setFocusable(false);

        jdbQtyX.setColumns(3);

        javax.swing.GroupLayout jpQtyXLayout = new javax.swing.GroupLayout(jpQtyX);
        jpQtyX.setLayout(jpQtyXLayout);
        jpQtyXLayout.setHorizontalGroup(
            jpQtyXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbQtyX)
            .addComponent(jdbQtyX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpQtyXLayout.setVerticalGroup(
            jpQtyXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpQtyXLayout.createSequentialGroup()
                .addComponent(lbQtyX)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbQtyX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpPID.setFocusable(false);

        lbPID.setText("PID");
        lbPID.setFocusable(false);

        jdbPID.setColumns(6);

        javax.swing.GroupLayout jpPIDLayout = new javax.swing.GroupLayout(jpPID);
        jpPID.setLayout(jpPIDLayout);
        jpPIDLayout.setHorizontalGroup(
            jpPIDLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbPID)
            .addComponent(jdbPID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpPIDLayout.setVerticalGroup(
            jpPIDLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpPIDLayout.createSequentialGroup()
                .addComponent(lbPID)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbPID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jpHarga.setFocusable(false);

        lbHarga.setText("Harga");
        lbHarga.setFocusable(false);

        jdbHarga.setColumns(6);

        javax.swing.GroupLayout jpHargaLayout = new javax.swing.GroupLayout(jpHarga);
        jpHarga.setLayout(jpHargaLayout);
        jpHargaLayout.setHorizontalGroup(
            jpHargaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbHarga)
            .addComponent(jdbHarga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jpHargaLayout.setVerticalGroup(
            jpHargaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpHargaLayout.createSequentialGroup()
                .addComponent(lbHarga)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbHarga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // This cell builds the same stack, but its horizontal group is wrapped in a sequential
        // group that ends in a container gap, which adds a right-hand margin to the DiscExp cell
        // only. Listing the field before the caption inside the parallel group does not change
        // placement.
        lbDiscExp.setText("Disc Exp");
        lbDiscExp.setFocusable(false);

        jdbDiscExp.setColumns(4);

        javax.swing.GroupLayout jpDiscExpLayout = new javax.swing.GroupLayout(jpDiscExp);
        jpDiscExp.setLayout(jpDiscExpLayout);
        jpDiscExpLayout.setHorizontalGroup(
            jpDiscExpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpDiscExpLayout.createSequentialGroup()
                .addGroup(jpDiscExpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jdbDiscExp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDiscExp))
                .addContainerGap())
        );
        jpDiscExpLayout.setVerticalGroup(
            jpDiscExpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpDiscExpLayout.createSequentialGroup()
                .addComponent(lbDiscExp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbDiscExp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The outer layout belongs to this panel itself and places the nine cells left to right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The horizontal order is Gd, Kode, Nama, Qty, Unit, QtyX, PID, Harga, DiscExp, with a
        // related gap between neighbours. Most cells may grow up to Short.MAX_VALUE (32767) and so
        // share any extra width. jpPID is pinned to its preferred width, and jpDiscExp has its own
        // preferred width as its minimum, 51 pixels as its preferred width and no practical
        // maximum.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jpGd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpKode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpNama, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpQty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpUnit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpQtyX, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpPID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpHarga, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpDiscExp, javax.swing.GroupLayout.PREFERRED_SIZE, 51, Short.MAX_VALUE))
        );
        // Vertically, every cell spans the full panel height. jpKode, jpPID, jpHarga and jpDiscExp
        // have a minimum height of 0, so they can be squeezed below their preferred height, while
        // the other five keep their default minimum.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jpGd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpKode, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpNama, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpQty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpUnit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpQtyX, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpPID, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpHarga, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jpDiscExp, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>

    /**
     * Resolves a UI string through the shared LocaleInstance, keyed by this.getClass(). A subclass
     * would therefore look up keys under its own class rather than DetailEditor.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }

    /**
     * Same class-keyed lookup, made against the BL messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }

    /**
     * Same class-keyed lookup, made against the Lib messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }

}
