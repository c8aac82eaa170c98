/*
 * Builds 3D bar and pie charts of this month's sales totals per sales rep, ten at most. Refresh
 * runs the query into the static qds, which is shared by every instance. createDataset and
 * createPieDataset refresh qds and copy its rows into a JFreeChart dataset. createBar3DChartPanel
 * and createPie3DChartPanel then build the chart into the chart field and wrap it in a ChartPanel.
 * The bar chart's axis range depends on maxValue, which createDataset sets, so the dataset has to
 * be built before the chart.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.MetaDataUpdate;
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

public class ChartSRepTop extends JPanel implements ResourceGetter {
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    private static final Logger logger = LoggerFactory.getLogger(
        ChartHPJatuhTempo.class);
    /**
     * Mode codes. The mode field is handed to FrmListHutangPiutang when a bar is clicked.
     */
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    // headroom added above the largest bar on the range axis
    private static final BigDecimal million = new BigDecimal("3000000");
    private final Font font = new Font("Dialog", Font.BOLD, 9);
    private final Color[] clr = new Color[] {Color.GREEN, Color.BLUE,
        Color.YELLOW, Color.ORANGE, Color.PINK, Color.RED, Color.MAGENTA,
        Color.CYAN, Color.DARK_GRAY, Color.GRAY};
    /**
     * Static, so a Refresh from any instance replaces the rows that every other instance reads
     * when it builds datasets or pie colours.
     */
    protected static QueryDataSet qds = new QueryDataSet();
    int mode;
    String filterCabang;
    private JFreeChart chart;
    private ChartPanel panel;
    /**
     * Largest total from the last createDataset call. It is kept when the query returns no rows,
     * so it starts at zero and otherwise holds the previous value.
     */
    BigDecimal maxValue = BigDecimal.ZERO;

    Rotator rotator;

    public void Refresh() {
        StringBuffer sql = new StringBuffer();
        // The month and year are both matched by DATE_PART, so only sales of the current month
        // are summed together. LIMIT 10 caps the rows at the ten entries of clr and the ten
        // named colours of CustomBarRenderer3D.
        sql.append(
            "SELECT s.srepid, r.srepname, CAST(SUM(s.total) AS NUMERIC(19,4)) as total ")
            .append("FROM sale s, srep r ")
            .append("WHERE s.srepid=r.srepid AND DATE_PART('month', s.saledate)=DATE_PART('month', now())")
            .append(" AND DATE_PART('year', s.saledate)=DATE_PART('year', now()) ")
            .append("GROUP BY s.srepid, r.srepname ")
            .append("ORDER BY SUM(total) DESC LIMIT 10");

        StringBuffer filter = new StringBuffer();

        JBSQL.setWHERE(sql, filter);

        // The dataset is closed before its query descriptor is replaced, so the next open runs the
        // new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         sql.toString()));
        qds.open();
    }

    private CategoryDataset createDataset() {
        Refresh();
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Each row becomes one bar: the single series key is the localized "nominal" text and the
        // category is the rep name. DefaultCategoryDataset.addValue replaces a value stored under
        // the same keys, so two reps with the same name end up as one bar holding the later total.
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            dataset.addValue(qds.getBigDecimal("total"), getResourcesUI("nominal"),
                             qds.getString("srepname"));
            // The first row seeds maxValue and later rows only raise it. For totals 8,000,000 then
            // 5,000,000, maxValue stays 8,000,000. Because the query sorts descending, the first
            // row is already the largest.
            if (i == 0) {
                maxValue = qds.getBigDecimal("total");
            }
            else {
                if (maxValue.compareTo(qds.getBigDecimal("total")) < 0) {
                    maxValue = qds.getBigDecimal("total");
                }
            }
        }
        return dataset;
    }

    private PieDataset createPieDataset() {
        Refresh();
        DefaultPieDataset dataset = new DefaultPieDataset();
        // Section keys are rep names. DefaultPieDataset.setValue replaces an existing key, so
        // duplicate names become one slice.
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            dataset.setValue(qds.getString("srepname"),
                             qds.getBigDecimal("total"));

        }
        return dataset;
    }

    private void createBar3DChart(final CategoryDataset dataset) {
        // Empty title, "sales" as the category axis label, "nominal" as the value axis label, no
        // legend, tooltips on, no URLs.
        chart = ChartFactory.createBarChart3D("", getResourcesUI("sales"),
                                              getResourcesUI("nominal"), dataset,
                                              PlotOrientation.VERTICAL, false,
                                              true, false);
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.getDomainAxis().setLabelFont(font);
        plot.getDomainAxis().setTickLabelFont(font);
        plot.getRangeAxis().setLabelFont(font);
        plot.getRangeAxis().setTickLabelFont(font);
        CustomBarRenderer3D renderer = new CustomBarRenderer3D();
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(10.0);
        renderer.setBaseItemLabelFont(font);
        // Labels are anchored inside the top of each bar and rotated by minus half pi radians (a
        // quarter turn anticlockwise), so the value reads upward along the bar.
        renderer.setBasePositiveItemLabelPosition(new
            ItemLabelPosition(ItemLabelAnchor.INSIDE12,
                              TextAnchor.CENTER_RIGHT,
                              TextAnchor.CENTER_RIGHT, -1.570796326794897));
        renderer.setBaseItemLabelsVisible(true);

        // A bar is never wider than 30% of the category axis length, which keeps a chart with only
        // one or two reps from showing very wide bars.
        renderer.setMaximumBarWidth(.30);

        plot.setRenderer(renderer);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.
                                       createIntegerTickUnits());

        // The axis runs from zero to maxValue plus the headroom. For a largest total of 12,500,000
        // the top is 15,500,000, leaving room for the rotated labels above the tallest bar.
        rangeAxis.setRange(0.0, maxValue.add(million).doubleValue());
        rangeAxis.setTickMarkPaint(Color.black);

        CategoryAxis domainAxis = (CategoryAxis) plot.getDomainAxis();
        // Rep names on the category axis are rotated 90 degrees so long names do not overlap.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    }

    /**
     * The listener is always created and given the panel as its cursor target, but it is
     * registered only when withListener is true. Without it, clicks and mouse moves have no
     * effect.
     */
    public JPanel createBar3DChartPanel(boolean withListener) {
        createBar3DChart(createDataset());
        panel = new ChartPanel(chart);
        ChartHPListener listener = new ChartHPListener();
        listener.setParent(panel);
        if (withListener) {
            panel.addChartMouseListener(listener);
        }
        panel.setSize(new Dimension(400, 350));
        return panel;

    }

    private void createPie3DChart(PieDataset dataset) {
        chart = ChartFactory.createPieChart3D("", dataset, false, // legend?
                                              true, // tooltips?
                                              false // URLs?
            );
        PiePlot3D plot = (PiePlot3D) chart.getPlot();

//LEGEND
        LegendTitle legend = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());
        wrapper.setFrame(new BlockBorder(1.0, 1.0, 1.0, 1.0));
        LabelBlock label = new LabelBlock(getResourcesUI("nominal") + " : ",
                                          new Font("SansSerif", Font.BOLD, 12));
        label.setPadding(5.0, 5.0, 5.0, 5.0);
        wrapper.add(label, RectangleEdge.TOP);
        BlockContainer itemContainer = legend.getItemContainer();
        itemContainer.setPadding(2.0, 10.0, 5.0, 2.0);
        wrapper.add(itemContainer);
        legend.setWrapper(wrapper);
        legend.setPosition(RectangleEdge.RIGHT);

        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);

        chart.addSubtitle(legend);

//END LEGEND

        for (int i = 0; i < qds.rowCount(); i++) {
            // Slice colours follow row order, so the largest total gets clr[0] (green), as the
            // first bar does in CustomBarRenderer3D. This loop reads the rows that
            // createPieDataset has just loaded into qds, and i stays inside clr only while the
            // query returns at most ten rows.
            qds.goToRow(i);
            plot.setSectionPaint(qds.getString("srepname"), clr[i]);

        }
        plot.setStartAngle(0.0);
        plot.setDirection(Rotation.CLOCKWISE);
        // Half transparency lets the back slices show through the 3D front.
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage(getResourcesUI("nodata"));
        // Slices are labelled with the rep name only, while legend entries also carry the
        // formatted total.
        plot.setLabelGenerator(new CustomLabelGenerator());
        plot.setLegendLabelGenerator(new CustomLegendLabelGenerator());

    }

    public JPanel createPie3DChartPanel() {
        createPie3DChart(createPieDataset());
        // The rotator is started with this plot before the panel exists. getPieRotator returns it,
        // and it stays null until this method has run.
        rotator = new Rotator((PiePlot3D) chart.getPlot());
        rotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new Dimension(400, 350));
        return panel;
    }

    public Rotator getPieRotator() {
        return rotator;
    }


    /**
     * Picks the colour from the item index alone and ignores the series. Only one series exists,
     * so each bar gets its own colour: indexes 0 to 9 follow the order of clr, and any higher
     * index gets light gray.
     */
    static class CustomBarRenderer3D extends BarRenderer3D {
        public Paint getItemPaint(int series, int item) {
            Color color;
            if (item == 0) {
                color = Color.GREEN;
            }
            else if (item == 1) {
                color = Color.BLUE;
            }
            else if (item == 2) {
                color = Color.YELLOW;
            }
            else if (item == 3) {
                color = Color.ORANGE;
            }
            else if (item == 4) {
                color = Color.PINK;
            }
            else if (item == 5) {
                color = Color.RED;
            }
            else if (item == 6) {
                color = Color.MAGENTA;
            }
            else if (item == 7) {
                color = Color.CYAN;
            }
            else if (item == 8) {
                color = Color.DARK_GRAY;
            }
            else if (item == 9) {
                color = Color.GRAY;
            }

            else {
                color = Color.lightGray;
            }
            return color;
        }
    }

    static class CustomLabelGenerator implements PieSectionLabelGenerator {
        /**
         * Generates a label for a pie section.
         *
         * @param dataset the dataset.
         * @param key the section key (<code>null</code> not permitted).
         *
         * @return Label text.
         */
        public String generateSectionLabel(PieDataset dataset, Comparable key) {

            // The label is the section key's text, or null when no dataset is given.
            String label = null;
            if (dataset != null) {
                label = key.toString();
            }
            return label;
        }

        /**
         * Generates an attributed label for the specified series,
         * or null for "no label".
         * This value can be used to 'override' the default behaviour for
         * the pie chart. It is currently ignored (null is always returned).
         *
         * @param dataset The PieDataset.
         * @param key  The series key (<code>null</code> not permitted).
         *
         * @return The label (potentially <code>null</code>).
         */
        public AttributedString generateAttributedSectionLabel(PieDataset dataset,
                Comparable key) {
            return null;
        }
    }

    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

        /**
         * Groups thousands and drops the fraction. For example, key "Rep A" with value 1234567.4
         * produces "Rep A : 1,234,567".
         */
        NumberFormat formatter = new DecimalFormat("#,##0");

        /**
         * Generates a label for a pie section.
         *
         * @param dataset the dataset.
         * @param key the section key (<code>null</code> not permitted).
         *
         * @return Label text.
         */
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) {
                // dataset.getValue returns the number stored for this key by createPieDataset.
                label = key.toString() + " : " +
                    formatter.format(dataset.getValue(key));
            }
            return label;
        }

        /**
         * Generates an attributed label for the specified series,
         * or null for "no label".
         * This value can be used to 'override' the default behaviour for
         * the pie chart. It is currently ignored (null is always returned).
         *
         * @param dataset The PieDataset.
         * @param key  The series key (<code>null</code> not permitted).
         *
         * @return The label (potentially <code>null</code>).
         */
        public AttributedString generateAttributedSectionLabel(PieDataset dataset,
                Comparable key) {
            return null;
        }

    }

    /**
     * Inner class, so it reads the mode of the enclosing chart each time a click happens.
     */
    class ChartHPListener implements ChartMouseListener {

        JComponent parent;
        public void setParent(JComponent parent) {
            this.parent = parent;
        }

        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {

            ChartEntity entity = chartMouseEvent.getEntity();
            // Any chart entity opens the same list frame in the main frame. The clicked entity
            // only decides whether anything happens, not what is shown.
            if (entity != null) {
                ScreenManager.getMainFrame().addInternalFrame(new
                    FrmListHutangPiutang(mode), true);
            }
        }

        public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {

            ChartEntity entity = chartMouseEvent.getEntity();
            // The cursor becomes a hand over chart entities and returns to the default elsewhere,
            // but only once setParent has supplied a component.
            if (parent != null) {
                if (entity != null) {
                    parent.setCursor(Cursor.getPredefinedCursor(Cursor.
                        HAND_CURSOR));
                }
                else {
                    parent.setCursor(Cursor.getDefaultCursor());
                }
            }
        }
    }

    /**
     * Returns the chart built most recently by either panel method, or null before either has run.
     */
    public JFreeChart getChart() {
        return chart;
    }

    public String getResourcesUI(String key) {
        // Messages are looked up by the runtime class, so a subclass would read its own resource
        // entries.
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }


    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    /**
     * Opens a stand-alone test window showing the rotating pie panel built by ChartCustTop,
     * centred on screen. Closing the window exits the program.
     */
    public static void main(String [] args){
        JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        ChartCustTop chartku = new ChartCustTop();
        JPanel chartPanel = chartku.createPie3DChartPanel();
        // add it to our application
        frame.getContentPane().add(chartPanel);
        frame.pack();
        RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }


}
