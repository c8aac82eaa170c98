/*
 * BTableProvider creates BTable subclasses. It first asks the default Lookup for a registered
 * instance of the class. If one is found, it makes a new instance of that object's runtime class,
 * so callers get a fresh object of the registered type rather than the shared one; otherwise it
 * instantiates the class itself. Reflection failures are logged and null is returned.
 */
package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTableProvider {

    private static Logger logger = LoggerFactory.getLogger(BTableProvider.class);

    public interface PostCreationHandler {

        void postCreation(BTable table);
    }

    /**
     * The handler runs on the created table when given. If creation failed, it receives null.
     */
    public static <T extends BTable> T createTable(Class<T> clazz,
            PostCreationHandler postCreationHandler) {

        T createTable = createTable(clazz);

        if (null != postCreationHandler) {
            postCreationHandler.postCreation(createTable);
        }

        return createTable;

    }

    public static <T extends BTable> T createTable(Class<T> clazz) {

        T table = null;

        table = Lookup.getDefault().lookup(clazz);

        if (null == table) {
            try {
                table = clazz.newInstance();
            } catch (InstantiationException ex) {
                logger.error("Instantiasi Error", ex);
            } catch (IllegalAccessException ex) {
                logger.error("Access Error", ex);
            }
        } else {
            try {
                table = (T) table.getClass().newInstance();
            } catch (InstantiationException ex) {
                logger.error("", ex);
            } catch (IllegalAccessException ex) {
                logger.error("", ex);
            }
        }

        return table;

    }
}
