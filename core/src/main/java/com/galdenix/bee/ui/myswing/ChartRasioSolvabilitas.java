/*
 * Builds JFreeChart 3D bar and pie charts comparing the totals of account types '100' (aktiva) and
 * '200' (kewajiban), and computes their ratio. Every public entry point calls Refresh, which
 * reruns the balance query into a static QueryDataSet shared by all instances; the dataset
 * builders and the ratio then read rows from it. Each create*ChartPanel call replaces the chart
 * field and wraps the new chart in a new ChartPanel. Axis, category and section labels come from
 * locale resources keyed by this class.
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
import javax.swing.WindowConstants;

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

public class ChartRasioSolvabilitas extends JPanel implements ResourceGetter {

    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Added to the largest bar value to set the top of the bar chart's value axis.
     */
    private static BigDecimal million = new BigDecimal("3000000");
    private Font font = new Font("Dialog", Font.BOLD, 9);
    /**
     * Static, so every instance reads and reopens the same result set, and each Refresh replaces
     * rows other instances may be reading.
     */
    protected static QueryDataSet qds = new QueryDataSet();
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    /**
     * Never assigned in this class, so it stays 0 (MODE_PURC) and that value is passed to
     * FrmListHutangPiutang on a bar click.
     */
    int mode;
    private JFreeChart chart;
    private ChartPanel panel;
    /**
     * Set by createDataset and read by createBar3DChart to size the value axis.
     */
    BigDecimal maxValue = BigDecimal.ZERO;
    Rotator localRotator;
    public BigDecimal RasioSolvabilitas = BigDecimal.ZERO;

    /**
     * Reloads balances for account types '100' and '200' from the active period start to today,
     * header accounts excluded, one summed row per type ordered by type; a type with no balances
     * has no row.
     */
    public void Refresh() {
        StringBuilder sql = new StringBuilder();
        sql.append("select ac.acctype, cast(sum(accbal) as NUMERIC (19,4)) ");
        sql.append("as accbal  from ");
        sql.append("fRptNeraca ((select perstart from per where active=true),CURRENT_DATE,null,null,null,null,null) fn ");
        sql.append("join acctype2 ac on fn.acctype2 =ac.acctype2 ");
        sql.append("Where ac.acctype IN('100','200') ");
        sql.append("AND fn.isheader=false ");
        sql.append("Group by ac.acctype Order by acctype");

        // The dataset must be closed before a new QueryDescriptor is set, so repeated calls rerun
        // the query instead of reusing the old rows.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         sql.toString()));
        qds.open();
    }

    /**
     * Divides the '100' balance by the '200' balance at scale 2, half up; for example 1,500,000 /
     * 1,000,000 gives 1.50. With no '200' row, or no rows at all, the ratio is 0.
     */
    public BigDecimal getRasioSolvabilitas() {
        BigDecimal aktiva = BigDecimal.ZERO;
        BigDecimal kewajiban = BigDecimal.ZERO;
        Refresh();

        // The '100' total is aktiva and the '200' total is kewajiban, matched by acctype so a
        // missing account type leaves its value at zero.
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if ("100".equals(qds.getString(0).trim())) {
                aktiva = qds.getBigDecimal(1);
            } else if ("200".equals(qds.getString(0).trim())) {
                kewajiban = qds.getBigDecimal(1);

            }
        }

        // Kewajiban is checked for zero before dividing, which avoids the ArithmeticException
        // BigDecimal.divide throws on a zero divisor.
        RasioSolvabilitas = kewajiban.signum() == 0 ? BigDecimal.ZERO : aktiva.divide( kewajiban, 2 ,
                                       RoundingMode.HALF_UP);
        return RasioSolvabilitas;
    }

    /**
     * Reruns the query and adds one value per matched row under the single series "nominal", so
     * '100' becomes the aktiva column and '200' the kewajiban column, in query order.
     */
    private CategoryDataset createDataset() {
        Refresh();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if ("100".equals(qds.getString(0).trim())) {
                dataset.addValue(qds.getBigDecimal(1),
                                 getResourcesUI("nominal"),
                                 getResourcesUI("aktiva"));
            } else if ("200".equals(qds.getString(0).trim())) {
                dataset.addValue(qds.getBigDecimal(1),
                                 getResourcesUI("nominal"),
                                 getResourcesUI("kewajiban"));

            }
        }

        // The maximum starts from the current row, which is the last row after the loop above,
        // then the scan keeps the larger value; with 1,500,000 and 1,000,000 it ends at 1,500,000.
        maxValue = qds.getBigDecimal(1);
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if(maxValue.compareTo(qds.getBigDecimal(1))<0){
                maxValue = qds.getBigDecimal(1);
            }
        }
        return dataset;
    }

    /**
     * Same row matching as createDataset, but each value becomes a pie section keyed by the
     * localized aktiva or kewajiban name.
     */
    private PieDataset createPieDataset() {
        Refresh();
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (int i = 0; i < qds.rowCount(); i++) {
            qds.goToRow(i);
            if ("100".equals(qds.getString(0).trim())) {
                dataset.setValue(getResourcesUI("aktiva"),
                                 qds.getBigDecimal(1));
            } else if ("200".equals(qds.getString(0).trim())) {
                dataset.setValue(getResourcesUI("kewajiban"),
                                 qds.getBigDecimal(1));

            }
        }
        return dataset;
    }
    
    /**
     * Builds the bar chart into the chart field; maxValue must already be set by createDataset,
     * because the value axis range is taken from it.
     */
    private void createBar3DChart(CategoryDataset dataset) {
        
        chart = ChartFactory.createBarChart3D(
                "", //title 
                getResourcesUI("jenis"), //category axis label 
                getResourcesUI("nominal"), //value axis label 
                dataset, //data 
                PlotOrientation.VERTICAL, false, true, false);
        
        final CategoryPlot plot = (CategoryPlot) chart.getPlot();

        plot.getDomainAxis().setLabelFont(font);
        plot.getDomainAxis().setTickLabelFont(font);
        plot.getRangeAxis().setLabelFont(font);
        plot.getRangeAxis().setTickLabelFont(font);

        // The custom renderer colors bars by column index instead of by series.
        CustomBarRenderer3D renderer = new CustomBarRenderer3D();
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());

        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(10d);
        renderer.setBaseItemLabelFont(font);

        // The rotation angle is minus a quarter turn in radians, so value labels run vertically
        // inside the top of each bar.
        renderer.setBasePositiveItemLabelPosition(
                new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -1.570796326794897));

        renderer.setBaseItemLabelsVisible(true);
        renderer.setMaximumBarWidth(.3);
                
        plot.setRenderer(renderer);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis(); 
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());      
        // The axis runs from 0 to the largest value plus 3,000,000; for a maximum of 5,000,000 the
        // top is 8,000,000, leaving room above the bars for labels.
        rangeAxis.setRange(0, maxValue.add(million).doubleValue());
        rangeAxis.setTickMarkPaint(Color.black);

        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);


    }

    /**
     * The ChartHPListener is always created and given the panel, but is only attached when
     * withListener is true, so without it clicks do nothing and the cursor stays unchanged.
     */
    public JPanel createBar3DChartPanel(boolean withListener) {
        Refresh();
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
     * Builds the pie chart into the chart field, with the legend boxed on the right under a
     * "nominal :" heading.
     */
    private void createPie3DChart(PieDataset dataset) {
        
        chart = ChartFactory.createPieChart3D(
                "", //title 
                dataset, //data 
                false, //legend 
                true, false);
        
        final PiePlot3D piePlot = (PiePlot3D) chart.getPlot();

        LegendTitle legend = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());
        wrapper.setFrame(new BlockBorder(1.0, 1.0, 1.0, 1.0));
        LabelBlock label = new LabelBlock(getResourcesUI("nominal") + " : ",
                new Font("SansSerif", Font.BOLD, 12));
        label.setPadding(5.0, 5.0, 5.0, 5.0);
        wrapper.add(label, RectangleEdge.TOP);
        BlockContainer c = legend.getItemContainer();
        c.setPadding(2.0, 10.0, 5.0, 2.0);
        wrapper.add(c);
        legend.setWrapper(wrapper);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
        chart.addSubtitle(legend);
        
        
        // Section colors are tied to the localized keys, so they match the section names set in
        // createPieDataset; aktiva is green and kewajiban red.
        piePlot.setSectionPaint(getResourcesUI("kewajiban"), Color.RED);
        piePlot.setSectionPaint(getResourcesUI("aktiva"), Color.GREEN);
        piePlot.setStartAngle(0);
        piePlot.setDirection(Rotation.CLOCKWISE);
        piePlot.setForegroundAlpha(0.5f);
        piePlot.setNoDataMessage(getResourcesUI("nodata"));
        piePlot.setLabelGenerator(new CustomLabelGenerator());
        piePlot.setLegendLabelGenerator(new CustomLegendLabelGenerator());

    }
    
    /**
     * The Rotator is started on the new pie plot and kept in localRotator, so getPieRotator
     * returns the one from the latest call.
     */
    public JPanel createPie3DChartPanel() {
        Refresh();
        createPie3DChart(createPieDataset());
        localRotator = new Rotator((PiePlot3D) chart.getPlot());
        localRotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new Dimension(550, 550));
        
        return panel;
    }
    
    public Rotator getPieRotator(){
        return  localRotator;
    }
    
    /**
     * Columns follow the order categories were added; because the query orders by acctype, aktiva
     * is column 0 (green) and kewajiban column 1 (red) when both rows exist, and if only '200' is
     * present it becomes column 0 and is drawn green.
     */
    static class CustomBarRenderer3D extends BarRenderer3D {
            public CustomBarRenderer3D() {
            }
        
        public Paint getItemPaint(final int row, final int column) {
                Color color = null;                
                // Columns other than 0 and 1 get a null paint.
                if(column == 0) {
                  color = Color.GREEN;
                } else if(column == 1) {
                  color = Color.RED;
                } 
                return color;
            }    
    }

    /**
     * Labels each pie section with its key alone, and returns null when the dataset is null.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator {

            public CustomLabelGenerator() {
            }

            public String generateSectionLabel(PieDataset dataset, Comparable key) {
                // check parameters...
                String label = null;
                if (dataset != null) {
                    label = key.toString();
                } 
                return label;
            }

            public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
                // if we aren't using the attributed labels feature, we can return
                // null here...
                return null;
            }

        }
    
    /**
     * Legend labels are "key : value", with the value in grouped whole numbers; in an English
     * locale 1234567.89 becomes "1,234,568".
     */
    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

            final NumberFormat formatter = new DecimalFormat("#,##0");
            
                public String generateSectionLabel(PieDataset dataset, Comparable key) {
                    // check parameters...
                    String label = null;
                    if (dataset != null) {
                        String value = formatter.format(dataset.getValue(key));
                        label = key.toString() + " : " + value ;
                    } 
                    return label;
                }

                public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
                    // if we aren't using the attributed labels feature, we can return
                    // null here...
                    return null;
                }
        
    }    

    /**
     * Handles mouse events on the bar chart panel: a click on any chart entity opens the debt and
     * receivable list, and hovering over an entity shows a hand cursor.
     */
    class ChartHPListener implements ChartMouseListener {

        JComponent parent;

        public void setParent(JComponent parent) {
            this.parent = parent;
        }

        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            // Any entity counts, so a click on any item the chart reports opens the same list for
            // the current mode.
            if (entity != null) {
                ScreenManager.getMainFrame().addInternalFrame(
                        new FrmListHutangPiutang(mode), true);
            }
        }

        public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            // With no parent set, the cursor is left unchanged.
            if (parent != null) {
                if (entity != null) {
                    parent.setCursor(Cursor.getPredefinedCursor(Cursor.
                            HAND_CURSOR));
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
     * All three resource lookups pass this class, so messages are resolved per class through the
     * shared LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }



    /**
     * Standalone test frame showing the pie chart; it still runs the query through BDM's default
     * database, which must be usable.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        ChartRasioSolvabilitas chartRasio = new ChartRasioSolvabilitas();
        JPanel chartComponent = chartRasio.createPie3DChartPanel();
        frame.getContentPane().add(chartComponent);
        frame.pack();
        RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }

}
