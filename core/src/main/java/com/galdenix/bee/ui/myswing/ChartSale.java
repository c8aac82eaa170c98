/*
 * Builds 3D bar and pie charts of the current year's sale totals per month with JFreeChart.
 * Refresh runs one query into a static dataset, giving a single row of twelve monthly sums.
 * createDataset and createPieDataset each re-run that query and copy the twelve columns into chart
 * datasets keyed by localized month names. The bar path also stores the largest month in maxValue,
 * which createBar3DChart reads for the range axis, so the dataset must be built before the chart.
 * The public panel builders wrap the chart they just built in a ChartPanel, adding either an
 * optional click listener (bar) or a started Rotator (pie).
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

public class ChartSale extends JPanel implements ResourceGetter {
  LocaleInstance locale = LocaleInstance.getInstance();

  private static final Logger logger = LoggerFactory
      .getLogger(ChartHPJatuhTempo.class);

  /**
   * Mode constants; mode is passed to the list frame opened when a bar chart item is clicked.
   */
  public static final int MODE_PURC = 0;
  public static final int MODE_SALE = 1;

  /**
   * Headroom added above the largest monthly total for the bar chart's upper range bound.
   */
  private static final BigDecimal million = new BigDecimal("3000000");
  private final Font font = new Font("Dialog", Font.BOLD, 9);

  /**
   * Static, so every instance shares one dataset, and each Refresh call replaces the rows any
   * other instance last read.
   */
  protected static QueryDataSet qds = new QueryDataSet();
  int mode;
  String filterCabang;
  private JFreeChart chart;
  private ChartPanel panel;
  /**
   * Largest monthly total, set as a side effect of createDataset; stays zero until that runs or
   * when the year has no sales.
   */
  BigDecimal maxValue;

  public ChartSale() {
    maxValue = BigDecimal.ZERO;
  }

  /**
   * Loads one row with twelve DECIMAL(19,4) columns, bln1 to bln12, each summing f.total for that
   * month of the current calendar year. The ELSE 0 makes a month with no sales 0. If the year has
   * no rows at all, SQL SUM gives NULL in every column.
   */
  public void Refresh() {
    StringBuffer sql = new StringBuffer();
    sql
        .append("SELECT ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=1 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln1, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=2 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln2, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=3 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln3, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=4 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln4, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=5 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln5, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=6 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln6, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=7 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln7, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=8 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln8, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=9 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln9, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=10 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln10, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=11 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln11, ")
        .append("CAST(SUM(CASE WHEN DATE_PART('month', f.saledate)=12 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln12 ")
        .append("FROM sale f WHERE DATE_PART('year', f.saledate)=DATE_PART('year', now()) ");

    // A new, empty filter buffer goes to JBSQL.setWHERE together with the query text.
    StringBuffer filter = new StringBuffer();
    JBSQL.setWHERE(sql, filter);
    // Closed first so the dataset can take the new query and be reopened on it.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Re-queries, then reads the current row of qds: column index 0 is January through 11 for
   * December, all in the single series "nominal". Each month is a category, so it is column 0..11
   * in CustomBarRenderer3D.getItemPaint.
   */
  private CategoryDataset createDataset() {
    Refresh();

    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    dataset.addValue(qds.getBigDecimal(0), getResourcesUI("nominal"), getResourcesUI("jan"));
    dataset.addValue(qds.getBigDecimal(1), getResourcesUI("nominal"), getResourcesUI("feb"));
    dataset.addValue(qds.getBigDecimal(2), getResourcesUI("nominal"), getResourcesUI("mar"));
    dataset.addValue(qds.getBigDecimal(3), getResourcesUI("nominal"), getResourcesUI("apr"));
    dataset.addValue(qds.getBigDecimal(4), getResourcesUI("nominal"), getResourcesUI("mei"));
    dataset.addValue(qds.getBigDecimal(5), getResourcesUI("nominal"), getResourcesUI("jun"));
    dataset.addValue(qds.getBigDecimal(6), getResourcesUI("nominal"), getResourcesUI("jul"));
    dataset.addValue(qds.getBigDecimal(7), getResourcesUI("nominal"), getResourcesUI("aug"));
    dataset.addValue(qds.getBigDecimal(8), getResourcesUI("nominal"), getResourcesUI("sep"));
    dataset.addValue(qds.getBigDecimal(9), getResourcesUI("nominal"), getResourcesUI("oct"));
    dataset.addValue(qds.getBigDecimal(10), getResourcesUI("nominal"), getResourcesUI("nov"));
    dataset.addValue(qds.getBigDecimal(11), getResourcesUI("nominal"), getResourcesUI("dec"));

    // A null in column 0 means the query matched no rows; then every column is null and maxValue
    // stays zero. Otherwise every column holds a number, so the comparisons need no null checks.
    // Example: sums 5,000,000, 8,000,000 and 2,000,000 in the first three months, zero after, give
    // maxValue 8,000,000.
    maxValue = BigDecimal.ZERO;
    if (qds.getBigDecimal(0) != null) {
      maxValue = qds.getBigDecimal(0);
      if (maxValue.compareTo(qds.getBigDecimal(1)) < 0) maxValue = qds.getBigDecimal(1);
      if (maxValue.compareTo(qds.getBigDecimal(2)) < 0) maxValue = qds.getBigDecimal(2);
      if (maxValue.compareTo(qds.getBigDecimal(3)) < 0) maxValue = qds.getBigDecimal(3);
      if (maxValue.compareTo(qds.getBigDecimal(4)) < 0) maxValue = qds.getBigDecimal(4);
      if (maxValue.compareTo(qds.getBigDecimal(5)) < 0) maxValue = qds.getBigDecimal(5);
      if (maxValue.compareTo(qds.getBigDecimal(6)) < 0) maxValue = qds.getBigDecimal(6);
      if (maxValue.compareTo(qds.getBigDecimal(7)) < 0) maxValue = qds.getBigDecimal(7);
      if (maxValue.compareTo(qds.getBigDecimal(8)) < 0) maxValue = qds.getBigDecimal(8);
      if (maxValue.compareTo(qds.getBigDecimal(9)) < 0) maxValue = qds.getBigDecimal(9);
      if (maxValue.compareTo(qds.getBigDecimal(10)) < 0) maxValue = qds.getBigDecimal(10);
      if (maxValue.compareTo(qds.getBigDecimal(11)) < 0) maxValue = qds.getBigDecimal(11);
    }

    return dataset;
  }

  /**
   * Re-queries, then uses the same column-to-month mapping as createDataset. The section keys must
   * match those in the setSectionPaint calls in createPie3DChart, or those colours are not
   * applied.
   */
  private PieDataset createPieDataset() {
    Refresh();

    DefaultPieDataset result = new DefaultPieDataset();
    result.setValue(getResourcesUI("jan"), qds.getBigDecimal(0));
    result.setValue(getResourcesUI("feb"), qds.getBigDecimal(1));
    result.setValue(getResourcesUI("mar"), qds.getBigDecimal(2));
    result.setValue(getResourcesUI("apr"), qds.getBigDecimal(3));
    result.setValue(getResourcesUI("mei"), qds.getBigDecimal(4));
    result.setValue(getResourcesUI("jun"), qds.getBigDecimal(5));
    result.setValue(getResourcesUI("jul"), qds.getBigDecimal(6));
    result.setValue(getResourcesUI("aug"), qds.getBigDecimal(7));
    result.setValue(getResourcesUI("sep"), qds.getBigDecimal(8));
    result.setValue(getResourcesUI("oct"), qds.getBigDecimal(9));
    result.setValue(getResourcesUI("nov"), qds.getBigDecimal(10));
    result.setValue(getResourcesUI("dec"), qds.getBigDecimal(11));

    return result;
  }

  /**
   * Builds the bar chart into the chart field with no title or legend, and with tooltips. It
   * relies on maxValue from a preceding createDataset call.
   */
  private void createBar3DChart(CategoryDataset dataSet) {
    chart = ChartFactory.createBarChart3D("",
        getResourcesUI("periode"),
        getResourcesUI("nominal"), dataSet, PlotOrientation.VERTICAL,
        false, true, false);

    final CategoryPlot plot = (CategoryPlot) chart.getPlot();

    plot.getDomainAxis().setLabelFont(font);
    plot.getDomainAxis().setTickLabelFont(font);
    plot.getRangeAxis().setLabelFont(font);
    plot.getRangeAxis().setTickLabelFont(font);

    // The custom renderer colours each bar by its month index, not by series, so all twelve bars
    // of the single series differ.
    CustomBarRenderer3D renderer = new CustomBarRenderer3D();
    renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
    renderer.setBaseItemLabelsVisible(true);

    renderer.setItemLabelAnchorOffset(10D);
    renderer.setBaseItemLabelFont(font);

    // Rotating by minus a quarter turn prints each value label vertically, anchored inside the top
    // of its bar.
    renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -Math.PI / 2.0));
    renderer.setBaseItemLabelsVisible(true);
    // Caps each bar at 30 percent of the available width, keeping twelve bars narrow when the
    // panel is wide.
    renderer.setMaximumBarWidth(.3);

    plot.setRenderer(renderer);

    NumberAxis vas = (NumberAxis) plot.getRangeAxis();
    vas.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    // Upper bound is maxValue plus 3,000,000. With maxValue 8,000,000 the axis runs from 0 to
    // 11,000,000, leaving room for the rotated labels. With no data it runs 0 to 3,000,000.
    vas.setRange(0.0D, maxValue.add(million).doubleValue());
    vas.setTickMarkPaint(Color.black);

    CategoryAxis axis = plot.getDomainAxis();
    // Month names are drawn rotated 90 degrees so the twelve categories fit under the bars.
    axis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);

  }

  /**
   * When b is true, clicks on chart items open the list frame for the current mode. The listener
   * is always created, but only registered then. Each call re-runs the query and replaces chart
   * and panel.
   */
  public JPanel createBar3DChartPanel(boolean b) {
    CategoryDataset dataSet = createDataset();
    createBar3DChart(dataSet);
    panel = new ChartPanel(chart);

    ChartHPListener chl = new ChartHPListener();
    chl.setParent(panel);

    if (b) {
      panel.addChartMouseListener(chl);
    }
    panel.setSize(new Dimension(400, 350));

    return panel;
  }

  /**
   * Builds the pie chart into the chart field with no built-in legend. A custom legend with a
   * bordered "nominal" heading is then added on the right.
   */
  private void createPie3DChart(PieDataset pieDataset) {

    chart = ChartFactory.createPieChart3D("",
        pieDataset, false, true, false);

    PiePlot3D plot = (PiePlot3D) chart.getPlot();

    LegendTitle source = new LegendTitle(chart.getPlot());
    BlockContainer wrapper = new BlockContainer(new BorderArrangement());
    wrapper.setFrame(new BlockBorder(1.0, 1.0, 1.0, 1.0));
    LabelBlock label = new LabelBlock(getResourcesUI("nominal") + " : ",
        new Font("SansSerif", Font.BOLD, 12));
    label.setPadding(5.0, 5.0, 5.0, 5.0);
    wrapper.add(label, RectangleEdge.TOP);
    // The legend's own item container is padded and nested in the wrapper under the heading label,
    // so the heading and items share one border.
    BlockContainer container = source.getItemContainer();
    container.setPadding(2.0, 10.0, 5.0, 2.0);
    wrapper.add(container);
    source.setWrapper(wrapper);
    source.setPosition(RectangleEdge.RIGHT);
    source.setHorizontalAlignment(HorizontalAlignment.LEFT);
    chart.addSubtitle(source);

    // Colours follow the same month order as CustomBarRenderer3D, so a month has the same colour
    // in both charts.
    plot.setSectionPaint(getResourcesUI("jan"), Color.GREEN);
    plot.setSectionPaint(getResourcesUI("feb"), Color.BLUE);
    plot.setSectionPaint(getResourcesUI("mar"), Color.YELLOW);
    plot.setSectionPaint(getResourcesUI("apr"), Color.ORANGE);
    plot.setSectionPaint(getResourcesUI("mei"), Color.PINK);
    plot.setSectionPaint(getResourcesUI("jun"), Color.RED);
    plot.setSectionPaint(getResourcesUI("jul"), Color.MAGENTA);
    plot.setSectionPaint(getResourcesUI("aug"), Color.CYAN);
    plot.setSectionPaint(getResourcesUI("sep"), Color.DARK_GRAY);
    plot.setSectionPaint(getResourcesUI("oct"), Color.GRAY);
    plot.setSectionPaint(getResourcesUI("nov"), Color.BLACK);
    plot.setSectionPaint(getResourcesUI("dec"), Color.LIGHT_GRAY);

    plot.setStartAngle(0.0);
    plot.setDirection(Rotation.CLOCKWISE);
    // Half-transparent sections; no-data message shows when the dataset is empty.
    plot.setForegroundAlpha(0.5f);
    plot.setNoDataMessage(getResourcesUI("nodata"));
    // Section labels show only the month name, while legend entries add the formatted total.
    plot.setLabelGenerator(new CustomLabelGenerator());
    plot.setLegendLabelGenerator(new CustomLegendLabelGenerator());

  }

  /**
   * Re-queries, builds the pie chart, and starts a Rotator on its plot before wrapping it. Each
   * call creates and starts a new Rotator and overwrites the field.
   */
  public JPanel createPie3DChartPanel() {
    PieDataset pieDataset = createPieDataset();
    createPie3DChart(pieDataset);

    rotator = new Rotator((PiePlot3D) chart.getPlot());
    rotator.start();

    panel = new ChartPanel(chart);
    panel.setSize(new Dimension(550, 550));

    return panel;
  }

  /**
   * Returns the Rotator started by the last createPie3DChartPanel call, or null if none has run.
   */
  public Rotator getPieRotator() {
    return rotator;
  }

  Rotator rotator;

  static class CustomBarRenderer3D extends BarRenderer3D {

    /**
     * Column is the category index, so 0 is January and 11 is December. Any other index falls back
     * to light grey.
     */
    @Override
    public Paint getItemPaint(int row, int column) {
      Color color;
      if (column == 0) {
        color = Color.GREEN;
      } else if (column == 1) {
        color = Color.BLUE;
      } else if (column == 2) {
        color = Color.YELLOW;
      } else if (column == 3) {
        color = Color.ORANGE;
      } else if (column == 4) {
        color = Color.PINK;
      } else if (column == 5) {
        color = Color.RED;
      } else if (column == 6) {
        color = Color.MAGENTA;
      } else if (column == 7) {
        color = Color.CYAN;
      } else if (column == 8) {
        color = Color.DARK_GRAY;
      } else if (column == 9) {
        color = Color.GRAY;
      } else if (column == 10) {
        color = Color.BLACK;
      } else if (column == 11) {
        color = Color.LIGHT_GRAY;
      } else {
        color = Color.lightGray;
      }
      return color;
    }
  }

  static class CustomLabelGenerator implements PieSectionLabelGenerator {

    /**
     * Labels a section with its key, the localized month name. Returns null only when the dataset
     * is null.
     */
    public String generateSectionLabel(PieDataset dataset, Comparable key) {
      String result = null;
      if (dataset != null) {
        result = key.toString();
      }
      return result;
    }

    /**
     * Returns null, so no attributed labels are produced.
     */
    public AttributedString generateAttributedSectionLabel(PieDataset pd, Comparable cmp) {
      return null;
    }
  }

  static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

    /**
     * Groups thousands and drops decimals. For example, 1234567.89 is shown as 1,234,568.
     */
    NumberFormat formatter = new DecimalFormat("#,##0");

    public String generateSectionLabel(PieDataset dataset, Comparable key) {
      String result = null;
      if (dataset != null) {
        // Legend text is the month, a colon, then the section's value formatted with the pattern
        // above.
        result = key.toString() + " : " + formatter.format(dataset.getValue(key));
      }
      return result;
    }

    public AttributedString generateAttributedSectionLabel(PieDataset pd, Comparable cmp) {
      return null;
    }
  }

  /**
   * Inner class, so clicks read the enclosing chart's current mode field when they happen.
   */
  class ChartHPListener implements ChartMouseListener {

    JComponent parent;

    public void setParent(JComponent p) {
      this.parent = p;
    }

    @Override
    public void chartMouseClicked(ChartMouseEvent cme) {
      ChartEntity entity = cme.getEntity();
      // Any chart entity opens the list frame, not only the bar that was clicked, and the month is
      // not passed on. Clicks on empty chart area do nothing.
      if (entity != null) {
        ScreenManager.getMainFrame().addInternalFrame(
            new FrmListHutangPiutang(mode),
            true);
      }
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent cme) {
      ChartEntity entity = cme.getEntity();
      // parent is set by createBar3DChartPanel. The cursor becomes a hand over any entity and
      // returns to the default elsewhere.
      if (parent != null) {
        if (entity != null) {
          parent.setCursor(Cursor
              .getPredefinedCursor(Cursor.HAND_CURSOR));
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
  public String getResourcesUI(String key) {
    // Messages are looked up by the runtime class, so a subclass resolves keys against its own
    // resources rather than ChartSale's.
    return locale.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }

  /**
   * Stand-alone launcher that shows the pie chart in a centered frame. It needs BDM's default
   * database to be reachable, since building the panel runs the query.
   */
  public static void main(String args[]) {
    final JFrame frame = new JFrame("Test Frame");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    final ChartSale cs = new ChartSale();

    JPanel panel = cs.createPie3DChartPanel();

    frame.getContentPane().add(panel);
    frame.pack();
    RefineryUtilities.centerFrameOnScreen(frame);
    frame.setVisible(true);

  }
}
