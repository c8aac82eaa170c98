package com.galdenix.adsutil.model;

// SKELETON-POS
public class Promo {
}
