/*
 * X509TrustManager that passes client and server chain checks to the platform's default X509 trust
 * manager, found once through TrustManagerFactory with the system key store. installTrustAll
 * builds a TLS SSLContext around a single shared instance of this class. It then makes that
 * context's socket factory the process-wide default for HttpsURLConnection. getAcceptedIssuers
 * reports an empty array.
 */
package com.elvoro.Intcomex.util;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager
{
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
    private static TrustManager[] trustManagers;
    private static X509TrustManager platformTrustManager;
    
    /**
     * Initialising the factory with a null KeyStore loads the system's default trust anchors, and
     * the first X509TrustManager it lists is cached. Lookup errors and a missing X509 manager both
     * surface as CertificateException, which the check methods propagate. Nothing is cached on
     * failure, so the next check retries.
     */
    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException
    {
        if (platformTrustManager == null)
        {
            try
            {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers())
                {
                    if (tm instanceof X509TrustManager)
                    {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            }
            catch (GeneralSecurityException e)
            {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null)
            {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }
    
    /**
     * Each call builds a new SSLContext and replaces the default factory, but after the first call
     * it reuses the same trustManagers array. If building the context fails, the exception is
     * printed and the existing default factory is left untouched.
     */
    public static void installTrustAll()
    {
        SSLContext sslContext = null;
        SSLSocketFactory socketFactory = null;
        
        if (trustManagers == null)
            trustManagers = new TrustManager[] { new TrustAllManager() };
        try
        {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        
        if (sslContext != null)
        {
            socketFactory = sslContext.getSocketFactory();
        }
        if (socketFactory != null)
        {
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
        }
    }
    
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        getPlatformTrustManager().checkClientTrusted(chain, authType);
    }
    
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        getPlatformTrustManager().checkServerTrusted(chain, authType);
    }
    
    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        return acceptedIssuers;
    }
}
