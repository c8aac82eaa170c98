package com.galdenix.bee.ui.myswing;

/**
 * One to-do alarm in the list that AlarmUtil builds and AlarmManager holds.
 */
public class Alarm {
}
