/*
 * Builds dashboard charts of the ten vendors with the largest purchase totals in the current
 * month, as either a 3D bar chart or a 3D pie chart. Refresh runs the SQL into the shared static
 * QueryDataSet. createDataset or createPieDataset runs it again and copies each row into a
 * JFreeChart dataset, and the private create...Chart methods style a chart from that dataset. The
 * public create...ChartPanel methods chain these steps, keep the chart and panel in fields and
 * return the panel. The pie path also reads qds directly to colour its sections, so it depends on
 * the query having just been run.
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

public class ChartVendorTop extends JPanel implements ResourceGetter{
    
    /**
     * Source of every localized string returned by the getResources methods.
     */
    LocaleInstance locale = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(ChartHPJatuhTempo.class);
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    
    /**
     * Added to the largest vendor total to set the top of the bar chart's value axis, leaving
     * headroom above the tallest bar.
     */
    private static BigDecimal million = new BigDecimal("3000000");
    
    private Font font = new Font("Dialog",Font.BOLD,9);
    
    /**
     * Pie section colours indexed by row position; the ten entries cover the query's LIMIT 10 and
     * follow the same order as the explicit colours in CustomBarRenderer3D, so a vendor of a given
     * rank gets the same colour in both charts.
     */
    private Color[] clr = new Color[] {Color.GREEN,Color.BLUE,Color.YELLOW,
        Color.ORANGE,Color.PINK,Color.RED,Color.MAGENTA,Color.CYAN,Color.DARK_GRAY,
        Color.GRAY};
    
    
    /**
     * Static, so every instance shares one result set; each Refresh closes and reopens it,
     * replacing the rows any other instance would read.
     */
    protected static QueryDataSet qds = new QueryDataSet();         
    /**
     * Passed unchanged to FrmListHutangPiutang when a chart entity is clicked; it starts at 0, the
     * value of MODE_PURC.
     */
    int mode;
    String filterCabang;
    private JFreeChart chart;
    private ChartPanel panel;
    /**
     * Largest total seen by the last createDataset call; only the bar chart's axis range reads it.
     */
    BigDecimal maxValue = BigDecimal.ZERO;
    Rotator rotator;
    
    /**
     * Sums purc.total per vendor for purchases dated in the current month and year of the database
     * clock, excludes vendor id CASH, joins bp for the name, sorts largest first and keeps at most
     * ten rows, with totals cast to DECIMAL(19,4).
     */
    public void Refresh(){        
        StringBuffer sql = new StringBuffer(); 
        sql.append("SELECT p.vendorid, b.bpname, CAST(SUM(p.total) AS DECIMAL(19,4))  as total " +
                "FROM purc p, bp b " +
                "WHERE p.vendorid=b.bpid AND DATE_PART('month', p.purcdate)=DATE_PART('month', now()) " +
                "AND DATE_PART('year', p.purcdate)=DATE_PART('year', now()) AND p.vendorid<>'CASH'" +
                "GROUP BY vendorid, b.bpname ORDER BY SUM(total) DESC LIMIT 10");
        
        StringBuffer filter = new StringBuffer();
        
        JBSQL.setWHERE(sql,filter);
        
        
        // Closing before the query is replaced and reopened makes each call run the SQL again
        // rather than reuse old rows.
        if (qds.isOpen()) qds.close();
        qds.setAllRowIds(true);                  
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();                  
     
    }
    
    /**
     * Builds one series, labelled by the localized "nominal" text, with one category per vendor
     * name in query order. Two vendors sharing a bpname fall into one category, and the later,
     * smaller total replaces the earlier one.
     */
    private CategoryDataset createDataset(){
        
        
        this.Refresh();
        
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i=0;i<qds.rowCount();i++){
            qds.goToRow(i);
            dataset.addValue(qds.getBigDecimal("total"), this.getResourcesUI("nominal"), qds.getString("bpname"));            
            // The first row resets maxValue, so a value from an earlier call cannot linger; with
            // no rows maxValue keeps its previous value, zero at first. Example: totals 9,000,000
            // and 4,000,000 give maxValue 9,000,000.
            if (i == 0)
                maxValue = qds.getBigDecimal("total");
                else if (maxValue.compareTo(qds.getBigDecimal("total"))<0)
                    maxValue = qds.getBigDecimal("total");
        }
       
       
        return dataset; 
        
    }
    
    /**
     * Keys each slice by vendor name, so duplicate names also collapse into a single slice holding
     * the later total.
     */
    private PieDataset createPieDataset(){
        
        
        this.Refresh();
        
        final DefaultPieDataset dataset = new DefaultPieDataset();
        for (int i=0;i<qds.rowCount();i++){
            qds.goToRow(i);
            dataset.setValue(qds.getString("bpname"), qds.getBigDecimal("total"));            
        }
        
        return dataset; 
        
    }

    
  
    /**
     * Creates the chart with an empty title, no legend and tooltips on, then sets a bold 9-point
     * font on both axes and the item labels.
     */
    private void createBar3DChart(final CategoryDataset dataset) {

        chart = ChartFactory.createBarChart3D(
            "",
            this.getResourcesUI("vendor"),
            this.getResourcesUI("nominal"),
            dataset,
            PlotOrientation.VERTICAL,
            false, true, false);
        
        final CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        categoryPlot.getDomainAxis().setLabelFont(font);
        categoryPlot.getDomainAxis().setTickLabelFont(font);
        
        categoryPlot.getRangeAxis().setLabelFont(font);
        categoryPlot.getRangeAxis().setTickLabelFont(font);
        
            
        CustomBarRenderer3D renderer = new CustomBarRenderer3D();   
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());  
        renderer.setBaseItemLabelsVisible(true);              
        renderer.setItemLabelAnchorOffset(10);                 
        renderer.setBaseItemLabelFont(font);           
        // Item labels sit inside the top of each bar and are turned a quarter turn (-π/2), so the
        // amounts read vertically.
        renderer.setBasePositiveItemLabelPosition(        
            new ItemLabelPosition(
                ItemLabelAnchor.INSIDE12 , TextAnchor.CENTER_RIGHT,TextAnchor.CENTER_RIGHT,-Math.PI/2.0
            )
        );
        renderer.setBaseItemLabelsVisible(true);     
        renderer.setMaximumBarWidth(.3);
        categoryPlot.setRenderer(renderer); 
         
        
        NumberAxis numberAxis = (NumberAxis) categoryPlot.getRangeAxis();
        numberAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // Example: maxValue 12,500,000 gives an axis from 0 to 15,500,000. This depends on
        // createDataset having run first.
        numberAxis.setRange(0, maxValue.add(million).doubleValue());
        numberAxis.setTickMarkPaint(Color.black);
        
        CategoryAxis categoryAxis = (CategoryAxis) categoryPlot.getDomainAxis();        
        // Vendor names are turned 90 degrees upward so that long names fit under narrow bars.
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
       
    }
    
    /**
     * The listener is always created and parented to the panel, but it receives mouse events only
     * when withListener is true.
     */
    public JPanel createBar3DChartPanel(boolean withListener) { 
        this.Refresh();
        // The argument createDataset() is evaluated before createBar3DChart runs, so maxValue is
        // already set when the axis range is computed.
        this.createBar3DChart(this.createDataset());
        panel = new ChartPanel(chart);         
        ChartHPListener listener = new ChartHPListener();
        listener.setParent(panel);
        if (withListener){
            panel.addChartMouseListener(listener);
        }                        
        panel.setSize(new java.awt.Dimension(400, 350));
        return panel; 
    }
            
    /**
     * The factory legend is turned off and replaced by a LegendTitle on the right, wrapped in a
     * bordered container with a localized "nominal :" heading above the items.
     */
    private void createPie3DChart(final PieDataset dataset) {
        
        this.chart = ChartFactory.createPieChart3D(
                "",// chart title
                dataset,        // data
                false,           // include legend
                true,
                false);
        PiePlot3D piePlot = (PiePlot3D)chart.getPlot();
        
        LegendTitle legendTitle = new LegendTitle(chart.getPlot());
        BlockContainer wrapper = new BlockContainer(new BorderArrangement());            
        wrapper.setFrame(new BlockBorder(1.0,1.0, 1.0,1.0));
        
        LabelBlock labelBlock = new LabelBlock(this.getResourcesUI("nominal") + " : ",new Font("SansSerif",Font.BOLD, 12));
        labelBlock.setPadding(5.0,5.0, 5.0,5.0);
        wrapper.add(labelBlock,RectangleEdge.TOP);
        
        BlockContainer itemContainer = legendTitle.getItemContainer();
        itemContainer.setPadding(2.0, 10.0, 5.0, 2.0);
        wrapper.add(itemContainer);       
        legendTitle.setWrapper(wrapper);        
        legendTitle.setPosition(RectangleEdge.RIGHT);
        legendTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
        
        chart.addSubtitle(legendTitle);
                
        // Colours sections from the rows still in qds, which are the ones createPieDataset just
        // read; the query's ten-row cap keeps i inside clr.
        for (int i=0;i<qds.rowCount();i++){
            qds.goToRow(i);
            piePlot.setSectionPaint(qds.getString("bpname"), clr[i]);            
        }    
        
        
        piePlot.setStartAngle(0.0);
        piePlot.setDirection(Rotation.CLOCKWISE);                
        // Half-transparent drawing lets the 3D depth show through the slices.
        piePlot.setForegroundAlpha(0.5f);        
        piePlot.setNoDataMessage(this.getResourcesUI("nodata"));                
        // Slices show only the vendor name, while the legend shows the name with the amount.
        piePlot.setLabelGenerator(new ChartVendorTop.CustomLabelGenerator());
        piePlot.setLegendLabelGenerator(new ChartVendorTop.CustomLegendLabelGenerator());                 

    }
    
    /**
     * Starts a Rotator on the new plot before wrapping it; getPieRotator returns the most recent
     * one, or null if this method has not yet run.
     */
    public JPanel createPie3DChartPanel() {
        this.Refresh();
        this.createPie3DChart(this.createPieDataset());
        rotator = new Rotator((PiePlot3D)chart.getPlot());        
        rotator.start();
        panel = new ChartPanel(chart);
        panel.setSize(new java.awt.Dimension(400, 350));
        return panel;
    }
                
    public Rotator getPieRotator(){
        return rotator;
    }
    
    /**
     * Chooses the paint from the column, which is the vendor's rank, and ignores the single series
     * row. Columns 0 to 9 follow the order of clr, and any further column gets light gray.
     */
    static class CustomBarRenderer3D extends BarRenderer3D {                
        public Paint getItemPaint(final int row, final int column) {
            Color c = null;
            if (column == 0)
                c =  Color.GREEN;
            else if (column == 1)
                c =  Color.BLUE;
            else if (column == 2)
                c =  Color.YELLOW;
            else if (column == 3)
                c =  Color.ORANGE;
            else if (column == 4)
                c =  Color.PINK;
            else if (column == 5)
                c =  Color.RED;
            else if (column == 6)
                c =  Color.MAGENTA;
            else if (column == 7)
                c =  Color.CYAN;
            else if (column == 8)
                c =  Color.DARK_GRAY;
            else if (column == 9)
                c =  Color.GRAY;
            else 
                c =  Color.lightGray;
            
            
            return c;
                        
        }
    }
    
    /**
     * Uses the section key, the vendor name, as the slice label; a null dataset gives a null
     * label.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator{
        
        @Override
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) {
                label = key.toString();
            }
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }
        
    }
    
    /**
     * Legend entries read "name : amount", grouped with no decimals; for example, 1234567.89
     * becomes "Vendor A : 1,234,568".
     */
    static class CustomLegendLabelGenerator implements PieSectionLabelGenerator{
        
        NumberFormat formatter = new DecimalFormat("#,##0");
        
        @Override
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            if (dataset != null) {
                label = key.toString() + " : " + formatter.format(dataset.getValue(key));
            }
            return label;
        }

        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
            return null;
        }
        
    }
    
    
    
    /**
     * A click on any chart entity opens FrmListHutangPiutang for mode inside the main frame. Mouse
     * movement switches the parent's cursor to a hand over entities and back to the default
     * elsewhere.
     */
    class ChartHPListener implements ChartMouseListener{
        
        JComponent parent;

        public void setParent(JComponent parent) {
            this.parent = parent;
        }
        
       

        @Override
        public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            // A click on empty chart space has no entity, so it is ignored.
            if (entity != null) {                                
                ScreenManager.getMainFrame().addInternalFrame(new FrmListHutangPiutang(mode), true);
            }
        }

        @Override
        public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
            ChartEntity entity = chartMouseEvent.getEntity();
            if (parent != null){
                if (entity != null){            
                    parent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }else{
                    parent.setCursor(Cursor.getDefaultCursor());
                }
            }
           
        }
        
        
    }

    public JFreeChart getChart() {
        return chart;
    }
    
     /**
      * Looks up the message by the runtime class, so a subclass resolves its own keys.
      */
     public String getResourcesUI(String key) {
        return this.locale.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return this.locale.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return this.locale.getMessageLib(this.getClass(), key);
    }
    
    /**
     * Stand-alone check that shows the pie chart in a centred frame; it needs the database
     * reachable through BDM's default.
     */
    public static void main(String[] args) {
        final JFrame frame = new JFrame("Test Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ChartVendorTop cvt = new ChartVendorTop();
        final JPanel pie = cvt.createPie3DChartPanel();
        frame.getContentPane().add(pie);
        frame.pack();
        RefineryUtilities.centerFrameOnScreen(frame);
        frame.setVisible(true);
    }
}
