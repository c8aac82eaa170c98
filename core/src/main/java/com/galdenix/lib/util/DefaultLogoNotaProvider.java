/*
 * Reads the logonota column of cmp once in the constructor, decodes it with ImageIO, and caches it
 * under the key "logonota". Lookups touch only the cache, so later database changes are not seen.
 * Any other key, a NULL column or a failed load yields null.
 */
package com.galdenix.lib.util;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.openide.util.Exceptions;

public class DefaultLogoNotaProvider implements LogoNotaProvider {

    private final QueryDataSet qds = new QueryDataSet();
    private final String query = "SELECT logonota FROM cmp";
    private final HashMap<String, BufferedImage> imageCache = new HashMap<String, BufferedImage>();

    public DefaultLogoNotaProvider() {
        initData();
    }

    private void initData() {
        try {
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            try {
                // Reads the row the dataset sits on after open; a NULL value leaves the cache
                // empty.
                if (!qds.isNull("logonota")) {
                    InputStream in = qds.getInputStream("logonota");
                    try {
                        imageCache.put("logonota", ImageIO.read(in));
                    } finally {
                        in.close();
                    }
                }
            } finally {
                // Closes the dataset even when decoding throws. Errors are reported rather than
                // rethrown, so construction always completes.
                qds.close();
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataSetException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public BufferedImage provideImageByKey(String key) {
        return imageCache.get(key);
    }
}
