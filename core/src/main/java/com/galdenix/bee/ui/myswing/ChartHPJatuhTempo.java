/*
 * Builds a Swing chart of amounts summed from fGridHPJatuhTempo into four overdue-day buckets (up
 * to 30, 31–60, 61–90, over 90), shown as a 3D bar chart or a rotating 3D pie chart. Refresh runs
 * one aggregate query into the shared static QueryDataSet, and the dataset builders read its four
 * columns by index from the current row. Each panel factory refreshes, builds a dataset, turns it
 * into the chart field and wraps that in a ChartPanel. Bucket captions come from locale resources
 * and are also the keys for pie section colours, so both must use the same resource keys.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.BHelp;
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

/**
 * <p>Title: ChartHPJatuhTempo</p>
 *
 * <p>Description: - Grafik Hutang Piutang Jatuh Tempo 
 * </p>
 */
public class ChartHPJatuhTempo extends JPanel implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(ChartHPJatuhTempo.class);
  LocaleInstance localeInstance = LocaleInstance.getInstance();
  public static final int MODE_PURC = 0;
  public static final int MODE_SALE = 1;
  /**
   * Headroom added above the tallest bar so its item label stays inside the plot; with a largest
   * bucket of 12,500,000 the range axis ends at 15,500,000.
   */
  private static BigDecimal million = new BigDecimal("3000000");
  private Font font = new Font("Dialog", Font.BOLD, 9);
  /**
   * Static, so every instance shares one result set; a Refresh on any instance closes and replaces
   * what the others read.
   */
  protected static QueryDataSet qds = new QueryDataSet();
  int mode;
  String filterCabang;
  private JFreeChart chart;
  private ChartPanel panel;
  /**
   * Written by createDataset and read by createBar3DChart, so the dataset must be built before the
   * bar chart.
   */
  BigDecimal maxValue = BigDecimal.ZERO;
  /**
   * Set only by createPie3DChartPanel; stays null for bar-only use.
   */
  Rotator rotator;

  public ChartHPJatuhTempo(int mode) {
    this.mode = mode;
  }

  /**
   * The mode is inserted with %d and cast to INT2, and filterCabang is quoted with
   * BHelp.QuoteSingle as the second function argument. Upper bounds are inclusive: overdue 30
   * falls in lte30, 31 in b30_60, 90 in b60_90 and 91 in mt90. Any value of 30 or less, including
   * negatives, lands in lte30.
   */
  public void Refresh() {
    StringBuffer sql = new StringBuffer();
    sql.append(String.format("SELECT "
        + "CAST(SUM(CASE WHEN f.overdue<=30 THEN f.hutang ELSE 0 END) AS DECIMAL(19,4)) AS lte30, "
        + "CAST(SUM(CASE WHEN (f.overdue>30 AND f.overdue<=60) THEN f.hutang ELSE 0 END) AS DECIMAL(19,4)) AS b30_60, "
        + "CAST(SUM(CASE WHEN (f.overdue>60 AND f.overdue<=90) THEN f.hutang ELSE 0 END) AS DECIMAL(19,4)) AS b60_90, "
        + "CAST(SUM(CASE WHEN f.overdue>90 THEN f.hutang ELSE 0 END) AS DECIMAL(19,4)) AS mt90 "
        + "FROM fGridHPJatuhTempo(CAST(%d AS INT2), %s, CURRENT_DATE) f",
        mode,
        BHelp.QuoteSingle(filterCabang)));

    StringBuffer filter = new StringBuffer();
    // Passed an empty filter, so whatever setWHERE adds comes from the sql buffer alone.
    JBSQL.setWHERE(sql, filter); // Modify sql

    // An open dataset from an earlier call is closed first so the new query descriptor takes
    // effect when it is reopened.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Builds one series named by the "nominal" resource with four categories in bucket order; column
   * index 0–3 is what CustomBarRenderer3D uses to pick each bar's colour.
   */
  private CategoryDataset createDataset() {
    Refresh();
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    dataset.addValue(qds.getBigDecimal(0), getResourcesUI("nominal"), getResourcesUI("1To30Days"));
    dataset.addValue(qds.getBigDecimal(1), getResourcesUI("nominal"), getResourcesUI("30To60Days"));
    dataset.addValue(qds.getBigDecimal(2), getResourcesUI("nominal"), getResourcesUI("60To90Days"));
    dataset.addValue(qds.getBigDecimal(3), getResourcesUI("nominal"), getResourcesUI("more90Days"));
    // find max value
    maxValue = qds.getBigDecimal(0);
    if (maxValue.compareTo(qds.getBigDecimal(1)) < 0) {
      maxValue = qds.getBigDecimal(1);
    }
    if (maxValue.compareTo(qds.getBigDecimal(2)) < 0) {
      maxValue = qds.getBigDecimal(2);
    }
    if (maxValue.compareTo(qds.getBigDecimal(3)) < 0) {
      maxValue = qds.getBigDecimal(3);
    }
    return dataset;
  }

  /**
   * The section keys here must equal the keys passed to setSectionPaint in createPie3DChart, or
   * the sections fall back to default colours.
   */
  private PieDataset createPieDataset() {
    Refresh();
    DefaultPieDataset pieDataset = new DefaultPieDataset();
    pieDataset.setValue(getResourcesUI("1To30Days"), qds.getBigDecimal(0));
    pieDataset.setValue(getResourcesUI("30To60Days"), qds.getBigDecimal(1));
    pieDataset.setValue(getResourcesUI("60To90Days"), qds.getBigDecimal(2));
    pieDataset.setValue(getResourcesUI("more90Days"), qds.getBigDecimal(3));
    return pieDataset;
  }

  @SuppressWarnings("deprecation")
  private void createBar3DChart(CategoryDataset dataset) {
    // Empty title, no built-in legend, tooltips on, no URLs.
    chart = ChartFactory.createBarChart3D(
        "",
        getResourcesUI("jatuhtempo"),
        getResourcesUI("nominal"),
        dataset,
        PlotOrientation.VERTICAL,
        false,
        true,
        false);

    CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
    categoryPlot.getDomainAxis().setLabelFont(font);
    categoryPlot.getDomainAxis().setTickLabelFont(font);
    categoryPlot.getRangeAxis().setLabelFont(font);
    categoryPlot.getRangeAxis().setTickLabelFont(font);
    // Bar-Renderer:
    CustomBarRenderer3D renderer = new CustomBarRenderer3D();
    renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
    renderer.setBaseItemLabelsVisible(true);
    renderer.setItemLabelAnchorOffset(10);
    renderer.setBaseItemLabelFont(font);
    // Puts each value label above the top of its bar, anchored at its left baseline.
    renderer.setBasePositiveItemLabelPosition(
        new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
    renderer.setBaseItemLabelsVisible(true);
    renderer.setMaximumBarWidth(0.3);
    categoryPlot.setRenderer(renderer);
    // Range-Axis:
    NumberAxis numberAxis = (NumberAxis) categoryPlot.getRangeAxis();
    numberAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    numberAxis.setRange(0.0, maxValue.add(million).doubleValue());
    numberAxis.setTickMarkPaint(Color.black);
  }

  /**
   * Refresh runs here and again inside createDataset, so the query executes twice per panel. The
   * listener is always created but only attached when withListener is true; without it clicks and
   * cursor changes do nothing.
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

  private void createPie3DChart(PieDataset dataset) {
    // The factory legend is turned off because a custom legend is added to the chart below.
    chart = ChartFactory.createPieChart3D(
        "",
        dataset,
        false,
        true,
        false);

    PiePlot3D piePlot = (PiePlot3D) chart.getPlot();
    // Legend:
    LegendTitle legend = new LegendTitle(chart.getPlot());
    BlockContainer wrapper = new BlockContainer(new BorderArrangement());
    wrapper.setFrame(new BlockBorder(1.0, 1.0, 1.0, 1.0));
    LabelBlock labelBlock =
        new LabelBlock(getResourcesUI("nominal") + " : ", new Font("SansSerif", Font.BOLD, 12));
    labelBlock.setPadding(5.0, 5.0, 5.0, 5.0);
    wrapper.add(labelBlock, RectangleEdge.TOP);
    BlockContainer itemContainer = legend.getItemContainer();
    itemContainer.setPadding(2.0, 10.0, 5.0, 2.0);
    wrapper.add(itemContainer);
    legend.setWrapper(wrapper);
    legend.setPosition(RectangleEdge.RIGHT);
    legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
    chart.addSubtitle(legend);
    // Warna:
    piePlot.setSectionPaint(getResourcesUI("1To30Days"), Color.GREEN);
    piePlot.setSectionPaint(getResourcesUI("30To60Days"), Color.BLUE);
    piePlot.setSectionPaint(getResourcesUI("60To90Days"), Color.YELLOW);
    piePlot.setSectionPaint(getResourcesUI("more90Days"), Color.RED);
    // Rotasi:
    piePlot.setStartAngle(0D);
    piePlot.setDirection(Rotation.CLOCKWISE);
    // Half-transparent sections so the back of the 3D pie shows through.
    piePlot.setForegroundAlpha(0.5f);
    // Nodata:
    piePlot.setNoDataMessage(getResourcesUI("nodata"));
    // Label:
    piePlot.setLabelGenerator(new CustomLabelGenerator());
    piePlot.setLegendLabelGenerator(new CustomLegendLabelGenerator());
  }

  public JPanel createPie3DChartPanel() {
    Refresh();
    createPie3DChart(createPieDataset());
    // The Rotator receives the plot before the panel exists; getPieRotator hands it out so callers
    // can control it later.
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

    public CustomBarRenderer3D() {
    }

    @Override
    public Paint getItemPaint(int row, int column) {
      Color color;
      // Columns 0–3 follow the dataset's bucket order; any further column is drawn light grey.
      if (column == 0) {
        color = Color.GREEN;
      } else if (column == 1) {
        color = Color.BLUE;
      } else if (column == 2) {
        color = Color.YELLOW;
      } else if (column == 3) {
        color = Color.RED;
      } else {
        color = Color.lightGray;
      }
      return color;
    }
  }

  static class CustomLabelGenerator implements PieSectionLabelGenerator {

    public CustomLabelGenerator() {
      super();
    }

    /**
     * Uses only the section key as the label; with a null dataset it returns null, and no label is
     * drawn.
     */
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

  static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

    NumberFormat formatter;

    public CustomLegendLabelGenerator() {
      // Groups thousands with no decimals, so 1234567.89 becomes "1,234,568" and the legend reads
      // "key : 1,234,568".
      formatter = new DecimalFormat("#,##0");
    }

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
   * Inner rather than static, so it can pass the enclosing chart's mode to the list frame.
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
        // Any chart entity under the click, whichever bar it is, opens the same list frame for
        // this mode.
        ScreenManager.getMainFrame().
            addInternalFrame(new FrmListHutangPiutang(mode), true);
      }
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
      ChartEntity entity = chartMouseEvent.getEntity();
      // A listener without a parent component leaves the cursor unchanged.
      if (parent != null) {
        if (entity != null) {
          // Shows a hand cursor over clickable entities and the default cursor elsewhere.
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

  public String getResourcesUI(String key) {
    // Looks messages up by the runtime class, so a subclass reads its own resource entries.
    return localeInstance.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return localeInstance.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return localeInstance.getMessageLib(this.getClass(), key);
  }

  /**
   * Stand-alone check that opens the rotating pie chart in MODE_PURC; it needs the database behind
   * BDM.getDefault() to be reachable.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Test Frame");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    ChartHPJatuhTempo chartHP = new ChartHPJatuhTempo(ChartHPJatuhTempo.MODE_PURC);
    JPanel chartPanel = chartHP.createPie3DChartPanel();
    frame.getContentPane().add(chartPanel);
    frame.pack();
    RefineryUtilities.centerFrameOnScreen(frame);
    frame.setVisible(true);
  }
}
