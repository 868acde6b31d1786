/*
 * Final class with no members; it holds no state and provides no behavior.
 */
package com.elvoro.Intcomex.devicemanager;

public final class EmptyDeviceHelper {
}
