/*
 * Checked wrapper for failures from key setup or cipher calls.
 */
package com.elvoro.Intcomex.crypto;

public final class CryptoException extends Exception {
    public CryptoException(Throwable e)
    {
        super(e);
    }
}
