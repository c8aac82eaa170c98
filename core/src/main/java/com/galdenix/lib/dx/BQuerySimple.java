package com.galdenix.lib.dx;

/**
 * Read-only query over one table; orderby, when given, is passed on to the base ordering.
 */
public class BQuerySimple extends BDataAbstract {
    /**
     * Konstuktor
     *
     * @param bdm
     * @param tableName
     * @param idNames
     * @param fieldNames
     */
    public BQuerySimple(BDM bdm, String tableName, String idNames,
                        String fieldNames) {
        super(bdm, tableName, idNames, fieldNames);
    }

    /**
     * Konstuktor
     *
     * @param bdm
     * @param tableName
     * @param idNames
     * @param fieldNames
     * @param orderby
     */
    public BQuerySimple(BDM bdm, String tableName, String idNames,
                        String fieldNames, String orderby) {
        super(bdm, tableName, idNames, fieldNames);
        super.setOrderBy(orderby);
    }
}
