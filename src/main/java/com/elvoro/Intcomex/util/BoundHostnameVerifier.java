package com.elvoro.Intcomex.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Keeps a reference to its requester, but checks hostnames only with the platform default
 * verifier.
 */
final class BoundHostnameVerifier implements HostnameVerifier
{
    final HttpRequester owner;
    
    BoundHostnameVerifier(HttpRequester paramHttpRequester)
    {
        this.owner = paramHttpRequester;
    }
    
    @Override
    public final boolean verify(String paramString, SSLSession paramSSLSession)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
    }
}
