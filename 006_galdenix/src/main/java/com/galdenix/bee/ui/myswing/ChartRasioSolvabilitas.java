/*
 * Shows the solvency picture of the ledger as a 3D bar chart or a rotating 3D pie, and computes
 * assets divided by liabilities. Refresh loads two summed balances per account type into one
 * static query dataset that every instance shares. The constructor runs that query before anything
 * else, and each chart builder and the ratio getter then walks the loaded rows. The chart and
 * panel fields hold whichever chart was built last. On the bar chart, an optional mouse listener
 * opens the debt/receivable list when a bar is clicked.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Paint;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import org.jfree.ui.TextAnchor;
import org.jfree.util.Rotation;

public class ChartRasioSolvabilitas extends javax.swing.JPanel implements ResourceGetter {

    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Headroom added above the largest balance on the bar chart's range axis. With a largest
     * balance of 150,000,000, the axis runs from 0 to 153,000,000.
     */
    private static BigDecimal million = new BigDecimal("3000000");
    private Font font = new Font("Dialog", 1, 9);
    /**
     * Static, so every instance reads and moves the same cursor, and a Refresh on one instance
     * replaces the rows seen by all of them.
     */
    protected static QueryDataSet qds = new QueryDataSet();
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    int mode;
    private JFreeChart chart;
    private ChartPanel panel;
    BigDecimal maxValue = BigDecimal.ZERO;
    Rotator rotator;
    /**
     * Holds the last value computed by getRasioSolvabilitas. It stays zero until that method is
     * called.
     */
    public BigDecimal RasioSolvabilitas = BigDecimal.ZERO;

    public ChartRasioSolvabilitas() {
        // Loads the data at construction, so the dataset builders and the ratio getter can be
        // called right after creating the panel.
        this.Refresh();
    }

    /**
     * Sums the non-header balances of two account types over the active period's start up to
     * today's date. This gives at most one row per type, ordered by type. The sum is cast to
     * NUMERIC(19,4), so balances come back as BigDecimal with scale 4.
     */
    public void Refresh() {

        StringBuilder sql = new StringBuilder();

        sql.append("select ac.acctype, cast(sum(accbal) as NUMERIC (19,4)) as accbal ");
        sql.append(" from fRptNeraca ((select perstart from per where active=true),CURRENT_DATE,null,null,null,null,null) fn ");
        sql.append(" join acctype2 ac on fn.acctype2 =ac.acctype2 ");

        sql.append("Where ac.acctype IN('100','200')");

        sql.append(" AND fn.isheader=false ");
        sql.append("Group by ac.acctype Order by acctype ");

        // Closes the open dataset first, because the query can only be replaced while it is
        // closed. This lets Refresh be called again to reload.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));

        qds.open();

    }

    /**
     * Reads the rows already loaded by Refresh and runs no query of its own. It leaves the shared
     * cursor on the last row.
     */
    public BigDecimal getRasioSolvabilitas() {

        BigDecimal aktiva = BigDecimal.ZERO;
        BigDecimal kewajiban = BigDecimal.ZERO;

        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            // The '100' total is aktiva and the '200' total is kewajiban, matched by acctype so a
            // missing account type leaves its value at zero.
            if ("100".equals(qds.getString(0).trim())) {
                aktiva = qds.getBigDecimal(1);
            } else if ("200".equals(qds.getString(0).trim())) {
                kewajiban = qds.getBigDecimal(1);
            }

        }

        // Divides assets by liabilities, rounded half-up to 2 decimals. Example: 150,000,000 /
        // 60,000,000 gives 2.50. If the query returned no '200' row, or no rows, the ratio is 0.
        RasioSolvabilitas = kewajiban.signum() == 0 ? BigDecimal.ZERO : aktiva.divide(kewajiban, 2, RoundingMode.HALF_UP);

        return RasioSolvabilitas;
    }

    /**
     * Must run before createBar3DChart, because it also sets maxValue, which that method uses for
     * the axis range. Both bars go in one series, with the translated asset and liability labels
     * as columns.
     */
    private CategoryDataset createDataset() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if ("100".equals(qds.getString(0).trim())) {
                dataset.addValue(qds.getBigDecimal(1), getResourcesUI("nominal"), getResourcesUI("aktiva"));
            } else if ("200".equals(qds.getString(0).trim())) {
                dataset.addValue(qds.getBigDecimal(1), getResourcesUI("nominal"), getResourcesUI("kewajiban"));
            }

        }
        // Seeds the maximum from the row the cursor is on after the first loop, which is the last
        // row. The second loop then scans every row for the largest balance. With an empty result,
        // the maximum is zero.
        maxValue = qds.rowCount() > 0 ? qds.getBigDecimal(1) : BigDecimal.ZERO;
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if (maxValue.compareTo(qds.getBigDecimal(1)) < 0) {
                maxValue = qds.getBigDecimal(1);
            }

        }
        return dataset;
    }

    /**
     * Keys each slice by its translated label, so the same labels must be used when the slice
     * colours are set in createPie3DChart. A missing account type simply gives no slice.
     */
    private PieDataset createPieDataset() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if ("100".equals(qds.getString(0).trim())) {
                dataset.setValue(getResourcesUI("aktiva"), qds.getBigDecimal(1));
            } else if ("200".equals(qds.getString(0).trim())) {
                dataset.setValue(getResourcesUI("kewajiban"), qds.getBigDecimal(1));
            }

        }
        return dataset;
    }

    private void createBar3DChart(CategoryDataset dataset) {
        // Builds the chart with an empty title, no legend and tooltips on. The last flag turns off
        // URL generation.
        chart = ChartFactory.createBarChart3D(
                "", // chart title
                getResourcesUI("jenis"), //domain axis label
                getResourcesUI("nominal"), // range axis label
                dataset, // data
                PlotOrientation.VERTICAL, // the plot orientation
                false, // include legend
                true,
                false);

        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        categoryPlot.getDomainAxis().setLabelFont(font);
        categoryPlot.getDomainAxis().setTickLabelFont(font);
        categoryPlot.getRangeAxis().setLabelFont(font);
        categoryPlot.getRangeAxis().setTickLabelFont(font);

        CustomBarRenderer3D renderer = new CustomBarRenderer3D();
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(10D);
        renderer.setBaseItemLabelFont(font);
        // Anchors each value label at the top inside the bar and rotates it by minus a quarter
        // turn, so the text runs vertically along the bar.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -Math.PI / 2D));
        renderer.setBaseItemLabelsVisible(true);
        // Caps each bar at 30% of the available category width, so two bars don't fill the plot.
        renderer.setMaximumBarWidth(.3);

        categoryPlot.setRenderer(renderer);

        NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // Integer tick units keep the large balances from getting fractional tick labels.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setRange(0, maxValue.add(million).doubleValue());
        rangeAxis.setTickMarkPaint(Color.black);

        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        // Turns the category labels a quarter turn upward.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    }

    /**
     * The listener is always created and given the panel for cursor changes, but it is attached
     * only when withListener is true. Without it, clicks do nothing.
     */
    public JPanel createBar3DChartPanel(boolean withListener) {
        createBar3DChart(createDataset());
        panel = new ChartPanel(chart);

        ChartHPListener listener = new ChartHPListener();
        listener.setParent(panel);
        if (withListener) {
            panel.addChartMouseListener(listener);
        }
        panel.setSize(new java.awt.Dimension(400, 350));
        return panel;
    }

    private void createPie3DChart(PieDataset dataset) {
        chart = ChartFactory.createPieChart3D(
                "", // header
                dataset, // data
                false, // legend
                true, // tooltips
                false);
        PiePlot3D piePlot = (PiePlot3D) chart.getPlot();
        // Builds a custom legend in place of the factory one. A bordered wrapper puts a "nominal
        // :" heading above the item list, and the legend is placed on the chart's right edge.
        LegendTitle legend = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());
        wrapper.setFrame(new BlockBorder(1D, 1D, 1D, 1D));
        LabelBlock label = new LabelBlock(getResourcesUI("nominal") + " : ", new Font("SansSerif", 1, 12));
        label.setPadding(5D, 5D, 5D, 5D);
        wrapper.add(label, RectangleEdge.TOP);
        BlockContainer itemContainer = legend.getItemContainer();
        itemContainer.setPadding(2D, 10D, 5D, 2D);
        wrapper.add(itemContainer);

        legend.setWrapper(wrapper);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
        chart.addSubtitle(legend);                 // add the customized legend

        // These keys must match the translated keys used in createPieDataset, or the slices keep
        // their default colours.
        piePlot.setSectionPaint(getResourcesUI("kewajiban"), Color.RED);
        piePlot.setSectionPaint(getResourcesUI("aktiva"), Color.GREEN);
        piePlot.setStartAngle(0);
        piePlot.setDirection(Rotation.CLOCKWISE);
        // Half transparency, so slices behind the rotating front stay visible.
        piePlot.setForegroundAlpha(0.5f);
        piePlot.setNoDataMessage(getResourcesUI("nodata"));
        piePlot.setLabelGenerator(new CustomLabelGenerator());
        piePlot.setLegendLabelGenerator(new CustomLegendLabelGenerator());

    }

    public JPanel createPie3DChartPanel() {
        createPie3DChart(createPieDataset());
        // Starts a new rotator each time a pie panel is built. getPieRotator returns only the most
        // recent one, and it is null until this method has run.
        rotator = new Rotator((PiePlot3D) chart.getPlot());
        rotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new java.awt.Dimension(550, 550));
        return panel;
    }

    public Rotator getPieRotator() {
        return rotator;
    }

    /**
     * Colours bars by column position, not by key: column 0 is green and column 1 is red. Because
     * the query orders by type, the asset column comes first when both rows exist. Any other
     * column gets null paint.
     */
    static class CustomBarRenderer3D extends BarRenderer3D {

        @Override
        public Paint getItemPaint(final int row, final int column) {
            Color color = null;
            if (column == 0) {
                color = Color.GREEN;
            } else if (column == 1) {
                color = Color.RED;
            }
            return color;
        }

    }

    /**
     * Slice labels show only the category name. The amounts appear in the legend instead.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator {

        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String str = null;
            if (dataset != null) {
                str = key.toString();
            }

            return str;
        }

        public java.text.AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }

    }

    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

        /**
         * Formats legend values with grouping and no decimals. For example, 150000000.0000 is
         * shown as "150,000,000".
         */
        NumberFormat formatter = new DecimalFormat("#,##0");

        /**
         * Builds legend text as "label : amount", for example "aktiva : 150,000,000". With a null
         * dataset it returns null.
         */
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String str = null;
            if (dataset != null) {

                str = key.toString() + " : "
                        + (formatter.format(dataset.getValue(key)));
            }
            return str;
        }

        public java.text.AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }

    }

    class ChartHPListener implements ChartMouseListener {

        JComponent parent;

        public void setParent(JComponent parent) {
            this.parent = parent;
        }

        /**
         * A click on any chart entity opens the list frame in the main window, using the mode
         * field. A click on empty space returns without doing anything.
         */
        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            if (entity != null) {
                ScreenManager.getMainFrame().addInternalFrame(new FrmListHutangPiutang(mode), true);
            }
        }

        /**
         * Shows a hand cursor over clickable entities and the default cursor elsewhere. Nothing
         * happens when setParent was never called.
         */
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

    @Override
    public String getResourcesUI(String name) {
        // Looks up translated UI text, using this class as the context for LocaleInstance. Chart
        // labels and pie keys come from these lookups.
        return localeInstance.getMessageUI(getClass(), name);
    }

    @Override
    public String getResourcesBL(String name) {
        return localeInstance.getMessageBL(getClass(), name);
    }

    @Override
    public String getResourcesLib(String name) {
        return localeInstance.getMessageLib(getClass(), name);
    }

    /**
     * Shows the pie panel alone in a window. It needs the default BDM database, because the
     * constructor runs the query.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ChartRasioSolvabilitas chartku = new ChartRasioSolvabilitas();

        javax.swing.JPanel chartPanel = chartku.createPie3DChartPanel();
        frame.getContentPane().add(chartPanel);
        frame.pack();
        org.jfree.ui.RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }

}
