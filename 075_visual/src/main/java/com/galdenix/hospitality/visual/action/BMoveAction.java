package com.galdenix.hospitality.visual.action;

// SKELETON-POS
public class BMoveAction {
}
