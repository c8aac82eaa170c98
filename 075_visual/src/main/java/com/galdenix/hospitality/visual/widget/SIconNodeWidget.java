package com.galdenix.hospitality.visual.widget;

// SKELETON-POS
public class SIconNodeWidget {
}
