package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.ui.myswing.DefaultBeeUIResource;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import org.openide.util.Lookup;

/**
 * BeeUIResource, digunakan untuk base font dan color aplikasi.
 * BeeUIResource defaultnya akan diambil dari service registry openide,
 * apabila tidak ada service, akan menggunakan defaultnya.
 * Kelas ini required diimplement oleh module yang provide ini. 
 */
public abstract class BeeUIResource {

  /**
   * Cached fallback, created lazily only when no service is registered in the lookup.
   */
  private static BeeUIResource defaultInstance;

  /**
   * A registered service always wins over the fallback, and the lookup runs on every call, so a
   * module loaded later is still picked up.
   */
  public static BeeUIResource getDefault() {
    BeeUIResource result = (BeeUIResource) Lookup.getDefault().lookup(
        BeeUIResource.class);
    if (result != null) {
      return result;
    }
    return getDefaultInstance();
  }

  /**
   * Synchronized so two threads that miss the lookup at once still share one fallback instance.
   */
  private synchronized static BeeUIResource getDefaultInstance() {
    if (null == defaultInstance) {
      defaultInstance = new DefaultBeeUIResource();
    }
    return defaultInstance;
  }

  public BeeUIResource() {
    super();
  }

  public abstract FontUIResource getFontUIResource();

  public abstract ColorUIResource getFontColorUIResource();
}
