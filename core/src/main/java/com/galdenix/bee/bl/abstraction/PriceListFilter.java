package com.galdenix.bee.bl.abstraction;

import com.galdenix.bee.bl.PriceListAbstract;

/**
 * Interface digunakan untuk mengimplementasikan pembatasan list harga
 *
 */
public interface PriceListFilter {

    /**
     * Digunakan untuk membuat filter untuk filter price list/tidak
     *
     * @param list
     * @param filter
     */
    void doFilter(PriceListAbstract list, StringBuffer filter);

}
