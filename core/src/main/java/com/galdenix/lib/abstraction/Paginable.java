/*
 * Contract for components that load their content through Load.
 */
package com.galdenix.lib.abstraction;

public interface Paginable {
    void Load();
}
