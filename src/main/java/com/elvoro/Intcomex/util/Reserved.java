/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.elvoro.Intcomex.util;

public final class Reserved
{
}
