package com.galdenix.adsutil.worker;

// SKELETON-POS
public class AServiceThread {
}
