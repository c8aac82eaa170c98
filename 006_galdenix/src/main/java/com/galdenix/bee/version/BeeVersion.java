package com.galdenix.bee.version;

/**
 * Kumpulan dari informasi tentang Bee, semisal nama produk.<br> Merupakan
 * identitas dari setiap produk yang bisa saling berbeda untuk tiap produk.
 * Dalam pemakaiannya, contoh:<br>
 * <pre>
 * BeeVersion.getPRODUK();  // 'BEEUKM'
 * </pre>
 */
public class BeeVersion {

    /**
     * Fixed product identity, set at compile time; changing it changes what every caller of
     * getPRODUK sees.
     */
    private static final String PRODUK = "BEEUKM";

    /**
     * Konstruktor.
     */
    public BeeVersion() {

    }

    /**
     * Memberikan nama produk Bee yang dipakai.
     *
     * @return nama produk
     */
    public static  String getPRODUK() {
        // Never null; always the same constant.
        return PRODUK;
    }


}
