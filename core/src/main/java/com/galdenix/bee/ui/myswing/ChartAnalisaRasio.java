/*
 * Draws a bar or pie chart comparing harta and hutang balances and works out their ratio, all from
 * one shared query result. Refresh runs the balance query into the static dataset qds, and the
 * constructor calls it, so data is loaded before anything else is used. getAnalisaRasio,
 * createDataset and createPieDataset each walk qds and pick rows by position, row 0 as harta and
 * row 1 as hutang. The bar builders also set maxValue, which sizes the range axis. The two panel
 * factories build a fresh chart each time, overwrite the chart and panel fields, and wire in the
 * custom renderer, label generators and mouse listener.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;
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
import java.math.RoundingMode;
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

public class ChartAnalisaRasio extends JPanel implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Added to the largest balance to give the upper bound of the bar chart's range axis.
     */
    private static BigDecimal million = new BigDecimal("3000000");
    private Font font = new Font("Dialog", Font.BOLD, 9);
    /**
     * Static, so every instance shares one result set, and a Refresh on any instance replaces the
     * rows all the others read.
     */
    protected static com.borland.dx.sql.dataset.QueryDataSet qds = new QueryDataSet();
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    int mode;
    private JFreeChart chart;
    private ChartPanel panel;
    /**
     * Largest balance from the last createDataset call; it stays zero until a bar chart is built.
     */
    BigDecimal maxValue = BigDecimal.ZERO;
    Rotator rotator;
    /**
     * Holds the last value computed by getAnalisaRasio; it is only updated when that method runs.
     */
    public BigDecimal AnalisaRasio = BigDecimal.ZERO;

    public ChartAnalisaRasio() {
        Refresh();
    }

    /**
     * Reloads qds with the current balances; call it again before building a chart or reading the
     * ratio if the balances may have changed.
     */
    public void Refresh() {

        StringBuilder sql = new StringBuilder();
        // The period start comes from the active row in per and the end is today. Header accounts
        // are excluded, and balances are summed into two rows, harta (acctype1b '101') first and
        // hutang (acctype2 '210' with a null acctype1b) second, a group with no account giving 0.
        sql.append("select cast(coalesce(sum(accbal), 0) as NUMERIC (19,4)) as accbal  \n"
                + "\tfrom (values (1), (2)) g (pos) left join (fRptNeraca ((select perstart from per where active=true),CURRENT_DATE,null,null,null,null,null) fn \n"
                + "\tjoin acctype2 ac on fn.acctype2 =ac.acctype2 and fn.isheader=false) \n"
                + "\ton g.pos = case when ac.acctype1b = '101' then 1 when ac.acctype2 = '210' and ac.acctype1b is null then 2 end \n"
                + "\tgroup by g.pos order by g.pos");
        // The dataset is closed before its query is replaced, so the new descriptor takes effect
        // on the next open.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Besides returning the ratio, this stores it in the public AnalisaRasio field.
     */
    public BigDecimal getAnalisaRasio() {
        BigDecimal harta = BigDecimal.ZERO;
        BigDecimal hutang = BigDecimal.ZERO;
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            // Rows are identified by position: the query always gives row 0 as harta and row 1 as
            // hutang.
            if (qds.row() == 0) {
                harta = qds.getBigDecimal(0);
            } else if (qds.row() == 1) {
                hutang = qds.getBigDecimal(0);
            }
        }
        // With no hutang the ratio is 0. The result is rounded to two decimal places, so
        // 1,500,000 / 1,000,000 gives 1.50.
        AnalisaRasio = hutang.signum() == 0 ? BigDecimal.ZERO : harta.divide(hutang, 2, RoundingMode.HALF_UP);
        return AnalisaRasio;
    }

    /**
     * Builds one series named by the nominal resource, with harta and hutang as categories in that
     * order. That order is what makes CustomBarRenderer3D colour column 0 green and column 1 red.
     */
    private CategoryDataset createDataset() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if (qds.row() == 0) {
                dataset.addValue(qds.getBigDecimal(0), getResourcesUI("nominal"),
                        getResourcesUI("harta"));
            } else if (qds.row() == 1) {
                dataset.addValue(qds.getBigDecimal(0), getResourcesUI("nominal"),
                        getResourcesUI("hutang"));
            }
        }
        // Reading column 0 here uses the current row, which is the last row visited by the loop
        // above. On an empty result the maximum is zero.
        maxValue = qds.rowCount() > 0 ? qds.getBigDecimal(0) : BigDecimal.ZERO;
        // Linear scan for the largest balance; with harta 5,000,000 and hutang 2,000,000, maxValue
        // ends as 5,000,000.
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if (maxValue.compareTo(qds.getBigDecimal(0)) < 0) {
                maxValue = qds.getBigDecimal(0);
            }
        }
        return dataset;
    }

    /**
     * Keys are the localized harta and hutang strings, which must match the keys used for the
     * section paints in createPie3DChart.
     */
    private PieDataset createPieDataset() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if (qds.row() == 0) {
                dataset.setValue(getResourcesUI("harta"), qds.getBigDecimal(0));
            } else if (qds.row() == 1) {
                dataset.setValue(getResourcesUI("hutang"), qds.getBigDecimal(0));
            }
        }
        return dataset;
    }

    /**
     * Expects maxValue to be set already, so createDataset has to run first; createBar3DChartPanel
     * keeps that order.
     */
    private void createBar3DChart(CategoryDataset dataset) {
        chart = ChartFactory.createBarChart3D("", getResourcesUI("jenis"), 
                getResourcesUI("nominal"), dataset, PlotOrientation.VERTICAL, false, true, false);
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
        // The angle is -π/2 radians, a quarter turn, so value labels read vertically at the top
        // inside each bar.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(
                ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT,
                -1.570796326794897));
        renderer.setBaseItemLabelsVisible(true);
        renderer.setMaximumBarWidth(0.3);
        plot.setRenderer(renderer);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // Fixed range from zero, not auto-ranged. For example, a maxValue of 5,000,000 plus
        // 3,000,000 gives an upper bound of 8,000,000, leaving room above the tallest bar for its
        // label.
        rangeAxis.setRange(0, maxValue.add(ChartAnalisaRasio.million).doubleValue());
        rangeAxis.setTickMarkPaint(Color.black);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    }

    /**
     * The listener gets the panel as parent in both cases, but it only receives mouse events when
     * withListener is true.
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

    /**
     * The default legend is switched off in the factory call and replaced by a custom legend
     * placed on the right. It has a border, a bold "nominal :" heading on top and the item list
     * below it.
     */
    private void createPie3DChart(PieDataset dataset) {
        chart = ChartFactory.createPieChart3D("", dataset, false, true, false);
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        LegendTitle legend = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());
        wrapper.setFrame(new BlockBorder(1d, 1d, 1d, 1d));
        LabelBlock label = new LabelBlock(getResourcesUI("nominal") + " : ", new Font(Font.SANS_SERIF, Font.BOLD, 12));
        label.setPadding(5, 5, 5, 5);
        wrapper.add(label, RectangleEdge.TOP);
        BlockContainer items = legend.getItemContainer();
        items.setPadding(2, 10, 5, 2);
        wrapper.add(items);
        legend.setWrapper(wrapper);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
        chart.addSubtitle(legend);
        // Paints are keyed by the localized labels; if a key differed from the dataset's key, that
        // section would keep its default colour.
        plot.setSectionPaint(getResourcesUI("hutang"), Color.RED);
        plot.setSectionPaint(getResourcesUI("harta"), Color.GREEN);
        plot.setStartAngle(0);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage(getResourcesUI("nodata"));
        plot.setLabelGenerator(new CustomLabelGenerator());
        plot.setLegendLabelGenerator(new CustomLegendLabelGenerator());
    }

    /**
     * A Rotator is made on the new pie plot and started before the panel is returned;
     * getPieRotator exposes it so callers can reach it later.
     */
    public JPanel createPie3DChartPanel() {
        createPie3DChart(createPieDataset());
        rotator = new Rotator((PiePlot3D) chart.getPlot());
        rotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new Dimension(550, 550));
        return panel;
    }

    public Rotator getPieRotator() {
        return rotator;
    }

    static class CustomBarRenderer3D extends BarRenderer3D {

        /**
         * Colour depends only on the category column: green for harta at 0, red for hutang at 1,
         * and null for any other column.
         */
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

    static class CustomLabelGenerator implements PieSectionLabelGenerator {

        /**
         * Section labels on the pie show only the category name, with no value; a null dataset
         * gives a null label.
         */
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) {
                label = key.toString();
            }
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset pd, Comparable cmprbl) {
            return null;
        }
    }

    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

        /**
         * Grouped, with no decimal places, so a balance of 1,500,000.4 is shown as "1,500,000".
         */
        NumberFormat formatter = new DecimalFormat("#,##0");

        /**
         * Legend entries combine name and value, for example "harta : 1,500,000".
         */
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) {
                label = key.toString() + " : " + formatter.format(dataset.getValue(key));
            }
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset pd, Comparable cmprbl) {
            return null;
        }
    }

    /**
     * Inner class, so a click reads the enclosing chart's mode when it opens the list frame.
     */
    class ChartHPListener implements ChartMouseListener {

        JComponent parent;

        public void setParent(JComponent parent) {
            this.parent = parent;
        }

        @Override
        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            if (entity != null) {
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
     * All three resource getters look up messages by the runtime class, so a subclass would read
     * its own bundle keys.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Stand-alone launcher that shows the pie chart in a frame; the constructor runs the query at
     * once, so the default BDM database must be reachable.
     */
    public static void main(final String[] args) {
        final JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ChartAnalisaRasio chartku = new ChartAnalisaRasio();
        final JPanel panel1 = chartku.createPie3DChartPanel();

        frame.getContentPane().add(panel1);
        frame.pack();

        RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }
}
