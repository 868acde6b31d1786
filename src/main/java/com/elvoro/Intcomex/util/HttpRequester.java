/*
 * Performs blocking GET requests and returns the response body as text, through one lazily created
 * shared instance. request picks the path from the protocol of its first URL: https goes to
 * requestHttps with that URL, and anything else goes to requestHttp with the second URL. Both
 * paths set 20-second timeouts, read the success or error stream through TextUtils2.readAllLines
 * and disconnect in a finally block. Empty addresses and I/O failures come back as
 * VideoGoNetSDKException with code 99991. The https path also attaches the bound hostname verifier
 * and installs TrustAllManager's socket factory as the process-wide default.
 */
package com.elvoro.Intcomex.util;

import android.app.Application;
import android.content.Context;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class HttpRequester
{
    private static int timeoutMillis = 20000;     // 20秒（连接的超时时间、读取的超时时间）    
    private static HttpRequester instance = null;
    /**
     * Shared verifier instance; the requests below attach hostnameVerifier instead.
     */
    public static final HostnameVerifier ALLOW_ALL_VERIFIER;
    private Context context = null;
    /**
     * Set on each connection in requestHttps; created with this requester as its owner.
     */
    HostnameVerifier hostnameVerifier;
    
    static
    {
        ALLOW_ALL_VERIFIER = new AllowAllHostnameVerifier();
    }
    
    private HttpRequester(Application application)
    {
        this.hostnameVerifier = new BoundHostnameVerifier(this);
        this.context = application.getApplicationContext();
    }
    
    /**
     * Only the first call's Application is used; later arguments are ignored and the same
     * requester, holding that first application context, is returned.
     */
    public static synchronized HttpRequester getInstance(Application application)
    {
        if (instance == null)
        {
            instance = new HttpRequester(application);
        }      
        return instance;
    }
    
    private String requestHttps(String requestUrl) throws VideoGoNetSDKException
    {
        int succeeded = 0;
        String responseBody = null;
        
        HttpURLConnection httpsConnection = null;
        
        BufferedInputStream inStream = null;
        
        // A null or empty address fails before any connection is opened, with the same code 99991
        // as network errors but a different message.
        if ((requestUrl == null) || (requestUrl.isEmpty()) )
        {
            throw new VideoGoNetSDKException("server addr is null", 99991);
        }
        else 
        { 	
        	try
        	{
                // The cast needs an https URL; request only routes here when the protocol is
                // https, and otherwise the ClassCastException is a RuntimeException handled below.
                httpsConnection = (HttpsURLConnection)new URL(requestUrl).openConnection();
                
                ((HttpsURLConnection)httpsConnection).setHostnameVerifier(this.hostnameVerifier);

                // Replaces the default SSLSocketFactory for HttpsURLConnections created afterwards
                // anywhere in the process, not only for this request.
                TrustAllManager.installTrustAll();

                /*设置超时时间*/
                httpsConnection.setConnectTimeout(timeoutMillis);               
                httpsConnection.setReadTimeout(timeoutMillis);

                /*设置连接属性*/
                httpsConnection.setDoInput(true);
                httpsConnection.setRequestMethod("GET");         

                httpsConnection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
               
                // getResponseCode sends the request; a non-200 status reads the error stream
                // instead, so its body is returned as a normal result and the status code is
                // dropped.
                if (httpsConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inStream = new BufferedInputStream(httpsConnection.getInputStream());     //输入流
                }
                else 
                {
                	inStream = new BufferedInputStream(httpsConnection.getErrorStream());
                }     
                
                responseBody = TextUtils2.readAllLines(inStream);
           		inStream.close();
                 
                // Reached only when reading and closing both succeeded; every checked-exception
                // path below leaves the flag at 0, so the method throws after cleanup.
                succeeded = 1;
        	}
        	catch (MalformedURLException e)
	            {
	                // MalformedURLException and ProtocolException are IOException subclasses
	                // caught ahead of it; all three handlers print the trace, close any open
	                // stream and keep succeeded at 0.
	                e.printStackTrace();
	                if (inStream != null)         
	                	try
	                {
	                		inStream.close();
	                }
	                catch (IOException closeException)
	                {
	                		closeException.printStackTrace();
	                }
	                if (httpsConnection != null)
	                {
	                		succeeded = 0;
	                }
	            }
	            catch (ProtocolException e)
	            {
	                e.printStackTrace();
	                if (inStream != null)         
	                	try
	                	{
	                		inStream.close();
	                	}
	                	catch (IOException closeException)
	                	{
	                		closeException.printStackTrace();
	                	}
	                	if (httpsConnection != null)
	                	{
	                		succeeded = 0;
	                	}
	            }
	            catch (IOException e)
	            {
	            	e.printStackTrace();
	            	
	                if (inStream != null)         
	                	try
	                	{
	                		inStream.close();
	                	}
	                	catch (IOException closeException)
	                	{
	                		closeException.printStackTrace();
	                	}
	                	if (httpsConnection != null)
	                	{
	                		succeeded = 0;
	                	}
	            }
	            catch (RuntimeException e)
	            {
	                // Runtime failures, such as a failed cast, close the stream and propagate
	                // unchanged, bypassing the "network exception" wrapping; the finally block
	                // still disconnects.
	                if (inStream != null)
	                	try
	                	{
	                		inStream.close();
	                	}
	                	catch (IOException closeException)
	                	{
	                		closeException.printStackTrace();
	                	}
	                throw e;
	            }
	            finally
	            {
	                // Runs on success and failure alike, releasing the connection after the body
	                // has been read or the attempt has failed.
	                if (httpsConnection != null)
	                {
	                    httpsConnection.disconnect();
	                }
	            }
        	// Turns every caught I/O failure into one VideoGoNetSDKException; the original
        	// exception is not attached.
        	if (succeeded == 0)
        		throw new VideoGoNetSDKException("network exception", 99991);
        }      
        return responseBody;
    }

    /**
     * Same flow as requestHttps but with no hostname verifier and no socket factory change, so the
     * connection uses whatever defaults are in place; static because it touches no instance state.
     */
    private static String requestHttp(String requestUrl) throws VideoGoNetSDKException
    {
        String responseBody = null;
        int succeeded = 0;
        HttpURLConnection httpConnection = null;
        BufferedInputStream inStream = null;
        if ((requestUrl == null) || (requestUrl.isEmpty()) )
        {
            throw new VideoGoNetSDKException("server addr is null", 99991);
        }
        else
        {          
        	try
        	{
        		httpConnection = (HttpURLConnection)new URL(requestUrl).openConnection();
        		
        		/*设置超时时间*/
        		httpConnection.setConnectTimeout(timeoutMillis);
        		httpConnection.setReadTimeout(timeoutMillis);
        		/*设置连接属性*/
        		httpConnection.setDoInput(true);
        		httpConnection.setRequestMethod("GET");         
        		httpConnection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
        		
        		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
        		{
        			inStream = new BufferedInputStream(httpConnection.getInputStream());     // 输入流
        		}
        		else 
        		{
        			inStream = new BufferedInputStream(httpConnection.getErrorStream());
        		}     
        		
        		responseBody = TextUtils2.readAllLines(inStream);
        		inStream.close();
        		
        		succeeded = 1;
        	}
        	catch (MalformedURLException e)
	        {
	        	e.printStackTrace();
	        	if (inStream != null)         
	        		try
	            {
	        			inStream.close();
	            }
	            catch (IOException closeException)
	            {
		        	closeException.printStackTrace();
		         }
	         if (httpConnection != null)
	         {
	        	 succeeded = 0;
	         }
	         
	        }
	        catch (ProtocolException e)
	        {
	        	e.printStackTrace();
	        	if (inStream != null)         
	        		try
	              {
	        			inStream.close();
	        		}
	              catch (IOException closeException)
	              {
	        			closeException.printStackTrace();
	        		}
	        	if (httpConnection != null)
	        	{
	        		succeeded = 0;
	        	}
	        }
	        catch (IOException e)
	        {
	        	e.printStackTrace();
	        	if (inStream != null)         
	        		try
	                {
	        			inStream.close();
	                }
	                catch (IOException closeException)
	                {
	                	closeException.printStackTrace();
	                }
	                if (httpConnection != null)
	                {
	                	succeeded = 0;
	                }
	        }
	        catch (RuntimeException e)
	        {
	        	if (inStream != null)
	        		try
	                {
	        			inStream.close();
	                }
	                catch (IOException closeException)
	                {
	                	closeException.printStackTrace();
	                }
	        	throw e;
	        }
	        finally
	        {
	        	if (httpConnection != null)
	                {
	                    httpConnection.disconnect();
	                }
	        }
         	if (succeeded == 0)
        		throw new VideoGoNetSDKException("network exception", 99991);
        }
        return responseBody;
    }
    
    public final String request(String httpsUrl, String reallyUrl) throws VideoGoNetSDKException
    {
        int useHttps = 0;
        
        URL url = null;
        
        try
        {
            url = new URL(httpsUrl);
            // The protocol is lowercased before the comparison, so an uppercase scheme still
            // selects the https path.
            if (url.getProtocol().toLowerCase().equals("https"))
            	useHttps = 1;
            else useHttps = 0;
        }
        catch (MalformedURLException e)
        {
        		e.printStackTrace();
        }    
        return useHttps != 0 ? requestHttps(httpsUrl) : requestHttp(reallyUrl);
    }
}
