package com.galdenix.bee.bl.datagenerator.bl;

/**
 * The per (period) table of the new database, as the data generator opens it.
 */
public class Per extends com.galdenix.bee.bl.Per {
}
