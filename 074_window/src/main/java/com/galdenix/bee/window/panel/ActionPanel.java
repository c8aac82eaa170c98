package com.galdenix.bee.window.panel;

// SKELETON-POS
public class ActionPanel {
}
