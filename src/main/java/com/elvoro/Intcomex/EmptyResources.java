/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvoro.Intcomex;

public final class EmptyResources {
}
