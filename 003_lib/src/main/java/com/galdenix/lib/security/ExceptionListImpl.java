/*
 * Collects exceptions in a list, shared through one lazily created instance returned by the
 * synchronized getInstance.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionListImpl implements ExceptionList {
    private static Logger logger = LoggerFactory.getLogger(ExceptionListImpl.class);
   
    private static ExceptionListImpl singleton;
    private ArrayList<Exception> exList = new ArrayList<Exception>();
    
    public static synchronized ExceptionListImpl getInstance(){
        if(singleton == null){
            singleton = new ExceptionListImpl();
        }
        
        return singleton;
    }
    
    public void addException(Exception ex){
        exList.add(ex);
    }
    
    public void removeException(Exception ex){
        exList.remove(ex);
    }
    
    /**
     * Replaces the list instead of clearing it, so a list obtained earlier keeps its old entries.
     */
    public void resetExceptionList(){
        exList = new ArrayList<Exception>();
    }
 
    /**
     * Returns the live list, so additions show up in it until the next reset.
     */
    public List getExceptionList() {
        return this.exList;
    }
}
