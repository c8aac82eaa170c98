/*
 * Contract for sending a beacon by GET or by POST. Each method signals bad URIs, I/O failures and
 * HTTP errors through its checked exceptions.
 */
package com.galdenix.bee.ui.bcon;

import com.galdenix.bee.ui.exception.HTTPErrorException;

import java.io.IOException;
import java.net.URISyntaxException;

public interface HTTPBeacon {
    public void executeGet() throws URISyntaxException, IOException, HTTPErrorException;
    public void executePost() throws URISyntaxException, IOException, HTTPErrorException;
}
