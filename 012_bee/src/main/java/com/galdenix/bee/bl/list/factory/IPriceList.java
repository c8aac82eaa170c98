package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.Price;

/**
 * Price lookup provider. The factory uses a Lookup-registered implementation when one exists,
 * otherwise PrcList.
 */
@SuppressWarnings("InterfaceMayBeAnnotatedFunctional")
public interface IPriceList {
    
    /**
     * Mendapatkan harga dengan format FIRST.
     * @param plcode Code price list.
     * @param itemcode Code item.
     * @param satuan Code satuan.
     * @param formdate Tanggal.
     * @return Object price.
     */
    Price getPrice(String plcode, String itemcode, String satuan, String formdate);
    
    /**
     * Mendapatkan harga dengan format Level.
     * @param plcode Code price list.
     * @param itemcode Code item.
     * @param satuan Code satuan.
     * @param formdate Tanggal.
     * @return Object price.
     */
    Price getPrice_Level(String plcode, String itemcode, String satuan, String formdate);

    /**
     * Mengambil data harga.
     */
    void loadPrice();
}
