/*
 * Builds 3D bar and pie charts of the current calendar year's purchase totals, one value per
 * month, read from the purc table. Each public panel factory first calls its dataset builder,
 * which runs Refresh to load one row of twelve monthly sums into the shared static qds and then
 * copies them into a JFreeChart dataset. The chart is then built and wrapped in a ChartPanel.
 * createDataset also records the largest month in maxValue, which the bar chart reads to size its
 * value axis, so the dataset must be built before the chart. Clicking a bar can open
 * FrmListHutangPiutang, and the pie chart is handed to a Rotator that is started.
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

/**
 * Implements ResourceGetter so that month names, axis titles and the no-data message come from
 * localized UI resources.
 */
public class ChartPurc extends JPanel implements ResourceGetter {
  /**
   * Single LocaleInstance used by all three resource lookups at the end of the class.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  private static final Logger logger = LoggerFactory.getLogger(
      ChartHPJatuhTempo.class);
  public static final int MODE_PURC = 0;
  public static final int MODE_SALE = 1;
  /**
   * Headroom added above the largest month when setting the bar chart's value axis, so the tallest
   * bar and its label stay inside the plot.
   */
  private static final BigDecimal million = new BigDecimal("3000000");
  /**
   * Shared by the bar chart's axis labels, tick labels and item labels.
   */
  private final Font font = new Font("Dialog", Font.BOLD, 9);

  /**
   * Static, so every ChartPurc shares one dataset; each Refresh replaces the row any other
   * instance last read.
   */
  protected static QueryDataSet qds = new QueryDataSet();
  int mode;
  String filterCabang;
  private JFreeChart chart;
  private ChartPanel panel;
  /**
   * Written by createDataset and read by createBar3DChart; stays zero when the year has no
   * purchases.
   */
  BigDecimal maxValue = BigDecimal.ZERO;
  Rotator rotator;

  /**
   * Builds a query that returns a single row with columns bln1 to bln12, each the sum of f.total
   * for one month, and loads it into qds. Every CASE adds 0 for rows of other months, so each
   * column covers only its own month.
   */
  public void Refresh() {
    StringBuffer sql, filter;
    sql = new StringBuffer();
    sql.append("SELECT CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=1 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln1");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=2 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln2");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=3 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln3");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=4 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln4");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=5 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln5");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=6 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln6");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=7 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln7");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=8 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln8");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=9 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln9");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=10 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln10");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=11 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln11");
    sql.append(", CAST(SUM(CASE WHEN DATE_PART('month', f.purcdate)=12 THEN f.total ELSE 0 END) AS DECIMAL(19,4)) AS bln12");
    // Only rows whose purcdate falls in the year of the database's now() are summed, so the charts
    // always show the current year.
    sql.append(" FROM purc f WHERE DATE_PART('year', f.purcdate)=DATE_PART('year', now()) ");

    filter = new StringBuffer();
    // The query and an empty filter buffer are handed to JBSQL.setWHERE before the dataset runs
    // the query.
    JBSQL.setWHERE(sql, filter);

    // Closing first lets the shared dataset be reconfigured and reopened on every call instead of
    // keeping an earlier result.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Reloads the data and returns one series named by the "nominal" resource with twelve month
   * categories. It also sets maxValue to the largest monthly sum.
   */
  private CategoryDataset createDataset() {
    Refresh();
    final DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
    // getBigDecimal reads by zero-based column index from the current row, so index i holds month
    // i+1: index 0 is bln1, January.
    categoryDataset.addValue(qds.getBigDecimal(0), getResourcesUI("nominal"), getResourcesUI("jan"));
    categoryDataset.addValue(qds.getBigDecimal(1), getResourcesUI("nominal"), getResourcesUI("feb"));
    categoryDataset.addValue(qds.getBigDecimal(2), getResourcesUI("nominal"), getResourcesUI("mar"));
    categoryDataset.addValue(qds.getBigDecimal(3), getResourcesUI("nominal"), getResourcesUI("apr"));
    categoryDataset.addValue(qds.getBigDecimal(4), getResourcesUI("nominal"), getResourcesUI("mei"));
    categoryDataset.addValue(qds.getBigDecimal(5), getResourcesUI("nominal"), getResourcesUI("jun"));
    categoryDataset.addValue(qds.getBigDecimal(6), getResourcesUI("nominal"), getResourcesUI("jul"));
    categoryDataset.addValue(qds.getBigDecimal(7), getResourcesUI("nominal"), getResourcesUI("aug"));
    categoryDataset.addValue(qds.getBigDecimal(8), getResourcesUI("nominal"), getResourcesUI("sep"));
    categoryDataset.addValue(qds.getBigDecimal(9), getResourcesUI("nominal"), getResourcesUI("oct"));
    categoryDataset.addValue(qds.getBigDecimal(10), getResourcesUI("nominal"), getResourcesUI("nov"));
    categoryDataset.addValue(qds.getBigDecimal(11), getResourcesUI("nominal"), getResourcesUI("dec"));

    // SUM over no matching rows yields null in SQL, so a null January means the year has no
    // purchases at all; the axis then falls back to a zero maximum.
    if (qds.getBigDecimal(0) == null) {
      maxValue = BigDecimal.ZERO;
      return categoryDataset;
    }
    // Running maximum across the twelve columns, replaced only when a later month is strictly
    // larger. For example, sums of 4,000,000, 9,500,000 and 7,000,000 leave maxValue at 9,500,000.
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
    if (maxValue.compareTo(qds.getBigDecimal(4)) < 0) {
      maxValue = qds.getBigDecimal(4);
    }
    if (maxValue.compareTo(qds.getBigDecimal(5)) < 0) {
      maxValue = qds.getBigDecimal(5);
    }
    if (maxValue.compareTo(qds.getBigDecimal(6)) < 0) {
      maxValue = qds.getBigDecimal(6);
    }
    if (maxValue.compareTo(qds.getBigDecimal(7)) < 0) {
      maxValue = qds.getBigDecimal(7);
    }
    if (maxValue.compareTo(qds.getBigDecimal(8)) < 0) {
      maxValue = qds.getBigDecimal(8);
    }
    if (maxValue.compareTo(qds.getBigDecimal(9)) < 0) {
      maxValue = qds.getBigDecimal(9);
    }
    if (maxValue.compareTo(qds.getBigDecimal(10)) < 0) {
      maxValue = qds.getBigDecimal(10);
    }
    if (maxValue.compareTo(qds.getBigDecimal(11)) < 0) {
      maxValue = qds.getBigDecimal(11);
    }


    return categoryDataset;
  }

  /**
   * Monthly purchase totals of the current year, one section per month.
   *
   * @return the pie dataset
   */
  private PieDataset createPieDataset() {
    // Reruns the query, so a pie built after a bar chart reads fresh totals rather than the
    // earlier row.
    Refresh();
    final DefaultPieDataset pieDataset = new DefaultPieDataset();
    // Section keys are the localized month names; createPie3DChart colours sections with the same
    // keys, so the two sets of lookups must stay in step.
    pieDataset.setValue(getResourcesUI("jan"), qds.getBigDecimal(0));
    pieDataset.setValue(getResourcesUI("feb"), qds.getBigDecimal(1));
    pieDataset.setValue(getResourcesUI("mar"), qds.getBigDecimal(2));
    pieDataset.setValue(getResourcesUI("apr"), qds.getBigDecimal(3));
    pieDataset.setValue(getResourcesUI("mei"), qds.getBigDecimal(4));
    pieDataset.setValue(getResourcesUI("jun"), qds.getBigDecimal(5));
    pieDataset.setValue(getResourcesUI("jul"), qds.getBigDecimal(6));
    pieDataset.setValue(getResourcesUI("aug"), qds.getBigDecimal(7));
    pieDataset.setValue(getResourcesUI("sep"), qds.getBigDecimal(8));
    pieDataset.setValue(getResourcesUI("oct"), qds.getBigDecimal(9));
    pieDataset.setValue(getResourcesUI("nov"), qds.getBigDecimal(10));
    pieDataset.setValue(getResourcesUI("dec"), qds.getBigDecimal(11));
    return pieDataset;
  }

  private void createBar3DChart(final CategoryDataset dataset) {
// create the chart...
    chart = ChartFactory.createBarChart3D("", getResourcesUI("periode"), getResourcesUI("nominal"), dataset, PlotOrientation.VERTICAL, false, true, false);

// NOW DO SOME OPTIONAL CUSTOMISATION OF THE CHART...
    final CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();

    // Both axes use the small bold font so that twelve rotated month labels fit under the bars.
    categoryPlot.getDomainAxis().setLabelFont(font);
    categoryPlot.getDomainAxis().setTickLabelFont(font);
    categoryPlot.getRangeAxis().setLabelFont(font);
    categoryPlot.getRangeAxis().setTickLabelFont(font);

    // The custom renderer colours each bar by its month instead of by series, matching the pie
    // section colours.
    final CustomBarRenderer3D renderer3D = new CustomBarRenderer3D();
    renderer3D.setBaseItemLabelGenerator(new
                                         StandardCategoryItemLabelGenerator());
    renderer3D.setBaseItemLabelsVisible(true);
    renderer3D.setItemLabelAnchorOffset(10.0);

    renderer3D.setBaseItemLabelFont(font);
    // The angle -1.570796326794897 is minus a quarter turn in radians, so each value label is
    // drawn vertically, anchored at the top inside of its bar.
    renderer3D.setBasePositiveItemLabelPosition(new ItemLabelPosition(
        ItemLabelAnchor.INSIDE12, TextAnchor.CENTER_RIGHT,
        TextAnchor.CENTER_RIGHT, -1.570796326794897));
    renderer3D.setBaseItemLabelsVisible(true);

    //set maksimum lebar barchart
    renderer3D.setMaximumBarWidth(0.3);
    categoryPlot.setRenderer(renderer3D);
    final NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();

    // Integer tick units keep currency values on the axis from being shown with fractions.
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    // The axis runs from zero to the largest month plus 3,000,000; with maxValue 12,500,000 the
    // top is 15,500,000. This relies on createDataset having run first.
    rangeAxis.setRange(0.0,
                       maxValue.add(million).doubleValue());
    rangeAxis.setTickMarkPaint(Color.black);

    final CategoryAxis domainAxis = categoryPlot.getDomainAxis();

    // Month names on the category axis are turned 90 degrees to avoid overlap.
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);

// OPTIONAL CUSTOMISATION COMPLETED.

  }

  /**
   * Builds the bar chart with fresh data and stores it in the chart and panel fields, replacing
   * any earlier chart.
   */
  public JPanel createBar3DChartPanel(boolean withListener) {
    createBar3DChart(createDataset());
    panel = new ChartPanel(chart);
    // The listener is always given the panel so it can change the cursor, but it receives events
    // only when withListener is true.
    ChartHPListener listener = new ChartHPListener();
    listener.setParent(panel);
    if (withListener) {
      panel.addChartMouseListener(listener);
    }
    // The size is only an initial value; a layout manager in the containing component may override
    // it.
    panel.setSize(new Dimension(400, 350));
    return panel;
  }

  /**
   * Creates the pie chart without the default legend and adds its own legend on the right, boxed
   * with a one-pixel border and headed by the "nominal" label.
   */
  private void createPie3DChart(final PieDataset dataset) {
    chart = ChartFactory.createPieChart3D("",
                                          dataset,
                                          false,
                                          true,
                                          false);

    // The cast holds because createPieChart3D returns a chart whose plot is a PiePlot3D.
    final PiePlot3D plot3D = (PiePlot3D) chart.getPlot();

    LegendTitle legend = new LegendTitle(chart.getPlot());
    BlockContainer wrapper = new BlockContainer(new BorderArrangement());
    wrapper.setFrame(new BlockBorder(1, 1, 1, 1));
    LabelBlock title = new LabelBlock(getResourcesUI("nominal") + " : ",
                                      new Font("SansSerif", Font.BOLD, 12));
    title.setPadding(5, 5, 5, 5);
    wrapper.add(title, RectangleEdge.TOP);
    BlockContainer bc = legend.getItemContainer();
    bc.setPadding(2, 10, 5, 2);
    wrapper.add(bc);
    legend.setWrapper(wrapper);
    legend.setPosition(RectangleEdge.RIGHT);
    legend.setHorizontalAlignment(HorizontalAlignment.LEFT);
    chart.addSubtitle(legend);

// COLORS
    plot3D.setSectionPaint(getResourcesUI("jan"), Color.GREEN);
    plot3D.setSectionPaint(getResourcesUI("feb"), Color.BLUE);
    plot3D.setSectionPaint(getResourcesUI("mar"), Color.YELLOW);
    plot3D.setSectionPaint(getResourcesUI("apr"), Color.ORANGE);
    plot3D.setSectionPaint(getResourcesUI("mei"), Color.PINK);
    plot3D.setSectionPaint(getResourcesUI("jun"), Color.RED);
    plot3D.setSectionPaint(getResourcesUI("jul"), Color.MAGENTA);
    plot3D.setSectionPaint(getResourcesUI("aug"), Color.CYAN);
    plot3D.setSectionPaint(getResourcesUI("sep"), Color.DARK_GRAY);
    plot3D.setSectionPaint(getResourcesUI("oct"), Color.GRAY);
    plot3D.setSectionPaint(getResourcesUI("nov"), Color.BLACK);
    plot3D.setSectionPaint(getResourcesUI("dec"), Color.LIGHT_GRAY);

    // Sections start at angle zero and run clockwise, so January is placed first and the months
    // follow in calendar order.
    plot3D.setStartAngle(0.0);
    plot3D.setDirection(Rotation.CLOCKWISE);

    // Half transparency lets the sections behind show through the front ones.
    plot3D.setForegroundAlpha(0.50f);

    plot3D.setNoDataMessage(getResourcesUI("nodata"));

    // Section labels show only the month name, while legend entries add the formatted total.
    plot3D.setLabelGenerator(new CustomLabelGenerator());
    plot3D.setLegendLabelGenerator(new CustomLegendLabelGenerator());

  }

  /**
   * Builds the pie chart from fresh data, then creates and starts a new Rotator on its plot before
   * wrapping it in a panel.
   */
  public JPanel createPie3DChartPanel() {
    createPie3DChart(createPieDataset());

    // Each call replaces the stored rotator, so getPieRotator returns only the one created last.
    rotator = new Rotator((PiePlot3D) chart.getPlot());
    rotator.start();

    panel = new ChartPanel(chart);
    panel.setSize(new Dimension(550, 550));

    return panel;
  }

  /**
   * Gives callers the rotator of the most recent pie chart, or null if no pie chart has been built
   * yet.
   */
  public Rotator getPieRotator() {
    return rotator;
  }

  /**
   * Overrides paint lookup so the colour depends only on the category column, which is the month
   * index 0 to 11; the row is ignored because there is a single series.
   */
  static class CustomBarRenderer3D extends BarRenderer3D {
    public Paint getItemPaint(final int row, final int column) {
      Color color;
      // Column colours repeat the pie section colours month for month, January green through
      // December light grey.
      if (column == 0) {
        color = Color.GREEN;
      }
      else if (column == 1) {
        color = Color.BLUE;
      }
      else if (column == 2) {
        color = Color.YELLOW;
      }
      else if (column == 3) {
        color = Color.ORANGE;
      }
      else if (column == 4) {
        color = Color.PINK;
      }
      else if (column == 5) {
        color = Color.RED;
      }
      else if (column == 6) {
        color = Color.MAGENTA;
      }
      else if (column == 7) {
        color = Color.CYAN;
      }
      else if (column == 8) {
        color = Color.DARK_GRAY;
      }
      else if (column == 9) {
        color = Color.GRAY;
      }
      else if (column == 10) {
        color = Color.BLACK;
      }
      else if (column == 11) {
        color = Color.LIGHT_GRAY;
      }
      else {
        // Columns outside 0 to 11 also get light grey.
        color = Color.lightGray;
      }
      return color;
    }
  }

  /**
   * Produces pie section labels that show only the key, which is the localized month name.
   */
  static class CustomLabelGenerator implements PieSectionLabelGenerator {
    public String generateSectionLabel(final PieDataset dataset, final Comparable key) {
      String label = null;
      if (dataset != null) {

        // A null dataset yields a null label.
        label = key.toString();
      }
      return label;
    }

    public AttributedString generateAttributedSectionLabel(final PieDataset dataset, final Comparable key) {
      // A null attributed label here means only the plain string label is used.
      return null;
    }
  }

  /**
   * Produces legend entries of the form month name, colon, total.
   */
  static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {
    /**
     * Grouped whole numbers: 1234567.89 is shown as 1,234,568, using DecimalFormat's default
     * half-even rounding.
     */
    NumberFormat formatter = new DecimalFormat("#,##0");

    public String generateSectionLabel(final PieDataset dataset, final Comparable key) {
      String label = null;
      if (dataset != null) {

        label = key.toString() + " : " + formatter.format(dataset.getValue(key));
      }
      return label;
    }

    public AttributedString generateAttributedSectionLabel(final PieDataset dataset, final Comparable key) {
      return null;
    }
  }

  /**
   * Handles mouse events on the bar chart: it opens a detail list on click and shows a hand cursor
   * while the pointer is over a chart item.
   */
  class ChartHPListener implements ChartMouseListener {

    JComponent parent;

    public void setParent(JComponent parent) {
      this.parent = parent;
    }

    /**
     * Any chart entity under the pointer counts as a hit, so clicking a bar, an axis or another
     * drawn element opens the list. The list receives mode, which this class never assigns, so it
     * holds its default 0, the value of MODE_PURC.
     */
    public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {

      ChartEntity epr = chartMouseEvent.getEntity();
      if (epr != null) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmListHutangPiutang(
            mode), true);
      }
    }

    /**
     * Shows the hand cursor over any chart entity and restores the default elsewhere; nothing
     * changes until setParent has been called.
     */
    public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {

      ChartEntity epr = chartMouseEvent.getEntity();

      if (parent != null) {
        if (epr != null) {
          parent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else {
          parent.setCursor(Cursor.getDefaultCursor());
        }
      }

    }

  }

  /**
   * Returns whichever chart the last bar or pie factory call created, or null before the first
   * call.
   */
  public JFreeChart getChart() {
    return chart;
  }
  public ChartPurc() {
     super();
   }
   /**
    * Messages are looked up by the runtime class, so a subclass reads its own resources.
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
   * Shows the pie chart in a standalone frame. Building it runs the query, so the default database
   * from BDM must be reachable.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame("Test Frame");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    final ChartPurc chartku = new ChartPurc();
    final JPanel pieChartPanel = chartku.createPie3DChartPanel();
    frame.getContentPane().add(pieChartPanel);
    frame.pack();
    RefineryUtilities.centerFrameOnScreen(frame);
    frame.setVisible(true);
  }
}
