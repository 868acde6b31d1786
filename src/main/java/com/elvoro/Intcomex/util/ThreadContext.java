/*
 * Lazily created shared instance exposing one ThreadLocal, so each thread that uses it sees its
 * own separately stored value.
 */
package com.elvoro.Intcomex.util;

public final class ThreadContext
{
    private static ThreadContext instance;
    public ThreadLocal threadLocal;
    
    private ThreadContext()
    {
        threadLocal = new ThreadLocal();
    }
    
    public static synchronized ThreadContext getInstance()
    {
        if (instance == null)
        {
            instance = new ThreadContext();
        }
        return instance;
    }
}
