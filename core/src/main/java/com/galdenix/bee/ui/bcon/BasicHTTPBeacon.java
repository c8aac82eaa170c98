/*
 * Sends an HTTP GET built from a host, a path and a set of query variables, and reports failure by
 * throwing an exception. Callers set the base URL and path, add GET variables, then call
 * executeGet. The variable maps are never cleared, so a later request repeats every earlier
 * variable unless the same key is overwritten.
 */
package com.galdenix.bee.ui.bcon;

import com.galdenix.bee.ui.exception.HTTPErrorException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicHTTPBeacon implements HTTPBeacon {

    private static Logger logger = LoggerFactory.getLogger(BasicHTTPBeacon.class);
    private HashMap<String, String> mapPostVar = new HashMap<String, String>();
    private HashMap<String, String> mapGetVar = new HashMap<String, String>();
    /**
     * Host name only: executeGet passes it as the host part and supplies the http scheme itself.
     */
    private String baseURL;
    private String pathURL;

    
    public void addPostVariable(String postvar, String value){
        mapPostVar.put(postvar, value);  
    }
    
    /**
     * A repeated name replaces its earlier value: adding (a, 1) and then (a, 2) sends only a=2.
     * Query order follows HashMap iteration, not the order of the adds.
     */
    public void addGetVariable(String getvar, String value){
        mapGetVar.put(getvar, value);  
    }
    
    /**
     * executeGet shuts down this client's connection manager in its finally block, every time it
     * runs, and puts a new client in its place for the next request.
     */
    DefaultHttpClient httpClient = new DefaultHttpClient();

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
    
    @Override
    public void executeGet() throws URISyntaxException, IOException,
            HTTPErrorException {
        try {
            List<NameValuePair> qparams = new ArrayList<NameValuePair>();
            Set<String> keySet = mapGetVar.keySet();
            for (String key : keySet) {
                qparams.add(new BasicNameValuePair(key, mapGetVar.get(key)));
            }

            // The scheme is fixed to http, and port -1 leaves the port out of the URI, so the
            // default port is used. The query string is the GET variables encoded as UTF-8, with
            // no fragment.
            URI uri = URIUtils.createURI("http", getBaseURL(), -1, getPathURL(),
                    URLEncodedUtils.format(qparams, "UTF-8"), null);


            HttpGet httpGet = new HttpGet(uri);
            HttpResponse response = httpClient.execute(httpGet);
            response.getEntity();
            // Success is judged by the reason phrase, not by the status code. Any phrase that
            // lacks the text OK, such as Not Found, raises HTTPErrorException carrying that
            // phrase.
            String responStatus = response.getStatusLine().getReasonPhrase();
            if (responStatus.indexOf("OK")<0) {
                throw new HTTPErrorException(responStatus);
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
            httpClient = new DefaultHttpClient();
        }

    }

    @Override
    public void executePost() throws URISyntaxException, IOException,
            HTTPErrorException {
    }

    public String getPathURL() {
        return pathURL;
    }

    public void setPathURL(String pathURL) {
        this.pathURL = pathURL;
    }
}
