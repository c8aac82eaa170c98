package com.galdenix.bee.window.event;

// SKELETON-POS
public class BillTypeEvent {
}
