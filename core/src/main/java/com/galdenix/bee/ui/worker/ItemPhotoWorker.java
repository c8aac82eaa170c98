/*
 * Runs on a SwingWorker background thread and writes the picture bytes of each row in the data set
 * from Pic.getInstance() to its own .jpg file in the items folder. It walks the rows in order and
 * writes one file per row. The worker produces no result.
 */
package com.galdenix.bee.ui.worker;

import com.galdenix.bee.bl.Pic;
import com.galdenix.bee.confui.FileInfo;
import com.borland.dx.dataset.DataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemPhotoWorker extends SwingWorker<Object, Object> {
  
  private static Logger logger = LoggerFactory.getLogger(ItemPhotoWorker.class);  
  
  public ItemPhotoWorker() {
    super();
  }
  
  @Override
  protected Object doInBackground() throws Exception {
    try {
      // Rows are reached by moving this data set's cursor, so its current row changes while the
      // worker runs.
      DataSet ds = Pic.getInstance().getDataSet();
      // The row count is read once, before the loop starts.
      int stop = ds.getRowCount();
      for (int i = 0; i < stop; i++) {
        ds.goToRow(i);
        // The name joins linkno, an underscore and picid. For example, linkno "A1" and picid "7"
        // give A1_7.jpg under the items path.
        File f2 = new File(FileInfo.getInstance().getItemsPath() + 
                       FileInfo.getInstance().getFileSeparator() + ds.
                       getString("linkno") + "_" + ds.getString("picid") + ".jpg");
        // A file that already has this name is overwritten.
        OutputStream out = new FileOutputStream(f2);
        try {
          out.write(ds.getByteArray("picdata"));
        } finally {
          // The stream is closed even when the write throws.
          out.close();
        }
      }
    }
    catch (Exception ex) {
      // Any exception ends the loop and is only logged, so rows after the failing one get no file.
      logger.error(ex.getMessage(), ex);
    }
    // The null becomes the result returned by get().
    return null;
  }

}
