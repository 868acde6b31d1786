/*
 * Marker interface with no methods, so it adds no behaviour.
 */
package com.elvoro.Intcomex.images;

public abstract interface Displayable
{
}
