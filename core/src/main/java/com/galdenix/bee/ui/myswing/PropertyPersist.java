package com.galdenix.bee.ui.myswing;

/**
 * Interface for class Property Persist
 */
public interface PropertyPersist {

    /**
     * Name under which the property is stored and loaded.
     */
    public abstract void setPropertyName(String propertyName);

    public abstract String getPropertyName();

    /**
     * load method
     */
    public abstract void loadProperty();

    /**
     * Save Method
     */
    public abstract void saveProperty();
}
