/*
 * Builds JFreeChart 3D bar and pie charts of the ten vendors with the largest purchase totals in
 * the current calendar month, read from the purc and bp tables. Each public panel builder goes
 * through a dataset builder that first calls Refresh, so the shared query dataset holds fresh rows
 * before the chart is styled. The pie builder then reads that same dataset again to color each
 * slice by rank. The bar panel can attach a mouse listener that opens a list frame on click, and
 * the pie panel starts a Rotator on its plot. All visible text comes from locale resources looked
 * up for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.math.BigDecimal;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;
import org.jfree.util.Rotation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartVendorTop extends JPanel implements ResourceGetter{
    
    /**
     * Locale source behind the three resource getters at the end of the class; chart titles, axis
     * labels and the no-data message all go through it.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    
    private static final Logger logger = LoggerFactory.
          getLogger(ChartHPJatuhTempo.class);
    
    public final static int MODE_PURC = 0, MODE_SALE = 1;
    
    /**
     * Added to the largest vendor total to set the top of the bar chart's value axis, e.g. a top
     * total of 12,500,000 gives an axis from 0 to 15,500,000.
     */
    private static final BigDecimal million = new BigDecimal("3000000");
    private final Font font = new Font("Dialog", Font.BOLD, 9);
    /**
     * Ten colors, one per rank, matching the query's LIMIT 10 and the order used by
     * CustomBarRenderer3D, so the same rank gets the same color in the pie and in the bar chart.
     */
    private final Color[] clr = new Color[] {Color.GREEN, Color.BLUE, 
        Color.YELLOW, Color.ORANGE, Color.PINK, Color.RED, Color.MAGENTA,
        Color.CYAN, Color.DARK_GRAY, Color.GRAY};
    
    /**
     * Static, so every instance shares it; each Refresh closes and reopens it, so building a chart
     * in one instance replaces the rows another instance reads.
     */
    protected static QueryDataSet qds = new QueryDataSet();
    
    int mode;
    String filterCabang;
    
    private JFreeChart chart;
    private ChartPanel panel;
    
    /**
     * Largest total seen by createDataset; if the query returns no rows it keeps its previous
     * value, zero on a new instance.
     */
    BigDecimal maxValue = BigDecimal.ZERO;
    Rotator rotator;
    
    /**
     * Sums purc.total per vendor for purchases whose month and year equal those of now(), leaves
     * out the vendor CASH, and keeps the ten largest sums in descending order.
     */
    public void Refresh() {

        final StringBuffer sql = new StringBuffer();
        sql.append("SELECT p.vendorid, b.bpname, " +
                   "CAST(SUM(p.total) AS DECIMAL(19,4))  as total " +
                   "FROM purc p, bp b WHERE p.vendorid=b.bpid " +
                   "AND DATE_PART('month', p.purcdate)=DATE_PART('month', now()) " +
                   "AND DATE_PART('year', p.purcdate)=DATE_PART('year', now()) " +
                   "AND p.vendorid<>'CASH'" +
                   "GROUP BY vendorid, b.bpname ORDER BY SUM(total) DESC LIMIT 10");
 
        final StringBuffer filter = new StringBuffer();
        JBSQL.setWHERE(sql, filter);
        
        // The dataset must be closed before its query is replaced and reopened.
        if (qds.isOpen()) qds.close();
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }
    
    /**
     * Puts every row into one series named by the "nominal" resource, with vendor names as
     * categories, and tracks the largest total for the axis range; rows with totals 9,000,000 then
     * 7,500,000 leave maxValue at 9,000,000.
     */
    private CategoryDataset createDataset() {
        Refresh();
        final DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            categoryDataset.addValue(qds.getBigDecimal("total"), getResourcesUI("nominal"), qds.getString("bpname"));
            if (i == 0) {
                maxValue = qds.getBigDecimal("total");
            } else if (maxValue.compareTo(qds.getBigDecimal("total")) < 0) {
                maxValue = qds.getBigDecimal("total");
            }
        }
        return categoryDataset;
    }
    
    /**
     * Keys slices by vendor name; DefaultPieDataset.setValue on an existing key replaces its
     * value, so two vendors with the same name would show as one slice.
     */
    private PieDataset createPieDataset() {
        Refresh();
        DefaultPieDataset pieDataset = new DefaultPieDataset();
        
        for (int i = 0; i < qds.rowCount(); i ++) {
            qds.goToRow(i);
            pieDataset.setValue(qds.getString("bpname"), qds.getBigDecimal("total"));
        }
        
        return pieDataset;
    }
    
    /**
     * Reads maxValue for the axis range, so createDataset must run before this method; the three
     * flags turn off the legend, turn on tooltips and turn off URLs.
     */
    private void createBar3DChart(CategoryDataset dataset) {
        chart = ChartFactory.createBarChart3D(
                "",
                getResourcesUI("vendor"),
                getResourcesUI("nominal"),
                dataset,
                PlotOrientation.VERTICAL,
                false, true, false);
        
        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        categoryPlot.getDomainAxis().setLabelFont(font);
        categoryPlot.getDomainAxis().setTickLabelFont(font);
        categoryPlot.getRangeAxis().setLabelFont(font);
        categoryPlot.getRangeAxis().setTickLabelFont(font);
        
        CustomBarRenderer3D renderer = new CustomBarRenderer3D();
        renderer.setBaseItemLabelGenerator(
                new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(10);
        renderer.setBaseItemLabelFont(font);
        // Anchors each value label inside the top of its bar and rotates it by -π/2 so it reads
        // vertically upward.
        renderer.setBasePositiveItemLabelPosition(
                new ItemLabelPosition(
                ItemLabelAnchor.INSIDE12,
                TextAnchor.CENTER_RIGHT,
                TextAnchor.CENTER_RIGHT,
                -Math.PI/2.0));
        renderer.setBaseItemLabelsVisible(true);
        renderer.setMaximumBarWidth(.3);
        categoryPlot.setRenderer(renderer);
        
        NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // Integer tick units keep the axis from showing fractional amounts.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // leave headroom above the tallest bar for its label
        rangeAxis.setRange(0, maxValue.add(million).doubleValue());
        rangeAxis.setTickMarkPaint(Color.black);
        
        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        // Vendor names are drawn rotated 90 degrees so long names do not overlap.
        domainAxis.setCategoryLabelPositions(
                CategoryLabelPositions.UP_90);
    }
    
    /**
     * The listener is always created and given the panel for cursor changes, but it receives
     * events only when withListener is true.
     */
    public JPanel createBar3DChartPanel(boolean withListener) {
        createBar3DChart(createDataset());
        panel = new ChartPanel(chart);
        ChartHPListener listener = new ChartHPListener();
        listener.setParent(panel);
        if (withListener) panel.addChartMouseListener(listener);
        panel.setSize(new Dimension(400, 350));
        return panel;
    }
    
    /**
     * The built-in legend is turned off and replaced by one on the right, wrapped in a bordered
     * container headed by the "nominal" label.
     */
    private void createPie3DChart(PieDataset dataset) {
        
        chart = ChartFactory.createPieChart3D(
                "", dataset, false, true, false);
        
        PiePlot3D piePlot = (PiePlot3D) chart.getPlot();
        
        LegendTitle legend = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());
        wrapper.setFrame(new BlockBorder(1, 1, 1, 1));
        LabelBlock label = new LabelBlock(getResourcesUI("nominal")+" : ", new Font ("SansSerif", Font.BOLD, 12));
        label.setPadding(5, 5, 5, 5);
        wrapper.add(label, RectangleEdge.TOP);
        BlockContainer itemContainer = legend.getItemContainer();
        itemContainer.setPadding(2, 10, 5, 2);
        wrapper.add(itemContainer);
        legend.setWrapper(wrapper);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
        chart.addSubtitle(legend);

        // Relies on qds still holding the rows loaded by createPieDataset just before; with at
        // most ten rows, i stays within the ten entries of clr.
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            piePlot.setSectionPaint(qds.getString("bpname"), clr[i]);
        }
        
        piePlot.setStartAngle(0);
        piePlot.setDirection(Rotation.CLOCKWISE);
        // Half transparency lets the 3D slice sides show through.
        piePlot.setForegroundAlpha(0.5f);
        piePlot.setNoDataMessage(getResourcesUI("nodata"));
        piePlot.setLabelGenerator(new CustomLabelGenerator());       
        piePlot.setLegendLabelGenerator(new CustomLegendLabelGenerator());
    }
    
     /**
      * Each call builds a new chart and starts a new Rotator on its plot; getPieRotator returns
      * only the most recent one.
      */
     public JPanel createPie3DChartPanel() {
        createPie3DChart(createPieDataset());
        rotator = new Rotator((PiePlot3D)chart.getPlot());
        rotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new Dimension(400, 350));
        return panel;
    }
     
    public Rotator getPieRotator() {
        return rotator;
    }
    
    /**
     * Colors bars by column, which is the vendor's rank in the single series; the row is ignored,
     * and any column past 9 falls back to light gray.
     */
    static class CustomBarRenderer3D extends BarRenderer3D {
        @Override
        public Paint getItemPaint(int row, int column) {
            Color color;
            if (column == 0) color = Color.GREEN;
            else if (column == 1) color = Color.BLUE;
            else if (column == 2) color = Color.YELLOW;
            else if (column == 3) color = Color.ORANGE;
            else if (column == 4) color = Color.PINK;
            else if (column == 5) color = Color.RED;
            else if (column == 6) color = Color.MAGENTA;
            else if (column == 7) color = Color.CYAN;
            else if (column == 8) color = Color.DARK_GRAY;
            else if (column == 9) color = Color.GRAY;
            else  color = Color.lightGray;
            return color;
        }
    }
    
    /**
     * Slice labels show only the vendor name; null dataset gives a null label.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator {

        @Override
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) label = key.toString();
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }
        
    }
    
    /**
     * Legend entries show name and amount with thousands grouping and no decimals; DecimalFormat
     * rounds half-even, so 1,234,567.5 becomes "Vendor : 1,234,568".
     */
    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {
        
        final NumberFormat formatter = new DecimalFormat("#,##0");

        @Override
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) label = key.toString() + " : " + formatter.format(dataset.getValue(key)); 
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }
        
    }
    
    class ChartHPListener implements ChartMouseListener {
        JComponent parent;
        public void setParent(JComponent parent) {
            this.parent = parent;
        }
        
        @Override
        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            if (entity != null) {
                // Any chart entity, not only a bar, opens the list frame for the current mode.
                ScreenManager.getMainFrame().addInternalFrame(new FrmListHutangPiutang(mode), true);
            }
        }

        @Override
        public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            if (parent != null) {
                if (entity != null) {
                    parent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    parent.setCursor(Cursor.getDefaultCursor());
                }
            }
        }
    }
    
    public JFreeChart getChart() {
        return chart;
    }

    /**
     * Lookup is keyed by the runtime class, so a subclass reads its own resource bundle entries.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
     /**
      * Shows the rotating pie chart alone in a centered frame that exits the program when closed.
      */
     public static void main(String[] args) {
        final JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ChartVendorTop vendorChart = new ChartVendorTop();
        final JPanel contentPanel = vendorChart.createPie3DChartPanel();
        frame.getContentPane().add(contentPanel);
        frame.pack();
        RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }
}
