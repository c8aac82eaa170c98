package com.galdenix.bee.services.util;

// SKELETON-POS
public class PRestoProperties {
}
