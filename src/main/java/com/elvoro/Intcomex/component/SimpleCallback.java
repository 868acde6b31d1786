/*
 * Callback with no arguments and no result.
 */
package com.elvoro.Intcomex.component;

public interface SimpleCallback {
   void execute();
}
