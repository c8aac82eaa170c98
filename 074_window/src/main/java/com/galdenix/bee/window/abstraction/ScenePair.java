package com.galdenix.bee.window.abstraction;

// SKELETON-POS
public class ScenePair {
}
