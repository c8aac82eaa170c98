/*
 * Contract for objects that expose a saving flag callers can set and query.
 */
package com.galdenix.bee.bl;

public interface SaveSetter {

    void setSaving(boolean saving);

    boolean isSaving();
}
