// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

import java.util.List;
import java.util.Map;

/** One network call made by the app. */
public class Connection {
    private String url;
    private int statusCode;
    private long responseDataSize;
    private long initTime;
    private long responseTime;
    private long loadTime;
    private Map<String, List<String>> headers;
    private String payload;
    private String cookies;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getResponseDataSize() {
        return responseDataSize;
    }

    public void setResponseDataSize(long responseDataSize) {
        this.responseDataSize = responseDataSize;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}
