/*
 * Root request type whose one abstract method supplies the endpoint URL.
 */
package com.bp.net;

public abstract class UrlRequest {
    public abstract String getUrl();
}
