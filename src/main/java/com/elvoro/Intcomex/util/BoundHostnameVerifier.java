/*
 * Hostname verifier tied to an HttpRequester that defers every check to the platform's default
 * HttpsURLConnection verifier; verify never consults the stored owner.
 */
package com.elvoro.Intcomex.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class BoundHostnameVerifier implements HostnameVerifier
{
    final HttpRequester owner;
    
    BoundHostnameVerifier(HttpRequester requester)
    {
        this.owner = requester;
    }
    
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
