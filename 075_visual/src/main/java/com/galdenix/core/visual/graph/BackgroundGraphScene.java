package com.galdenix.core.visual.graph;

// SKELETON-POS
public class BackgroundGraphScene {
}
