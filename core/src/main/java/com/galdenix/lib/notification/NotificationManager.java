/*
 * Declares a class with no fields or methods.
 */
package com.galdenix.lib.notification;

public class NotificationManager {
}
