/*
 * Collects exceptions in one lazily created shared instance backed by an ArrayList.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of ExceptionList.
 */
public class ExceptionListImpl implements ExceptionList {

    private static Logger logger = LoggerFactory.getLogger(ExceptionListImpl.class);
    private static ExceptionListImpl singleton;
    private ArrayList<Exception> exList = new ArrayList<>();

    /**
     * Get singleton instance.
     * @return singleton instance.
     */
    public static synchronized ExceptionListImpl getInstance() {
        if (singleton == null) {
            singleton = new ExceptionListImpl();
        }

        return singleton;
    }

    @Override
    public void addException(Exception ex) {
        exList.add(ex);
    }

    @Override
    public void removeException(Exception ex) {
        // Removes the first element equal to ex; for exception types that keep Object.equals, only
        // the same instance matches.
        exList.remove(ex);
    }

    @Override
    public void resetExceptionList() {
        // Replaces the list instead of clearing it, so a list returned earlier by getExceptionList
        // keeps its old entries.
        exList = new ArrayList<>();
    }

    @Override
    public List getExceptionList() {
        // Returns the live list, not a copy, so changes through it affect this instance until the
        // next reset.
        return exList;
    }
}
