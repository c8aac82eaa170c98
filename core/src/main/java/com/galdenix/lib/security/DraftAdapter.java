/*
 * Single-method contract for objects that report whether they are drafts.
 */
package com.galdenix.lib.security;

public interface DraftAdapter {
    boolean isDraft();
}
