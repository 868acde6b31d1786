/*
 * Five states: registering or unregistering DDNS or the device, and SUCC.
 */
package com.elvoro.Intcomex.cloudmessage;

enum DeviceRegistrationState {
	REGISTER_DDNS, UNREGISTER_DDNS, REGISTER_DEVICE, UNREGISTER_DEVICE, SUCC;
}
