/*
 * On its own thread, reloads the SP7 device list, then fetches server info and asks the STUN
 * client for the NAT type from the local IP and the two STUN servers that info names. A newly
 * detected type is stored in Sp7Manager together with the NAT IP and a raised extraFlag. Any
 * exception ends the run with its stack trace printed.
 */
package com.elvoro.Intcomex.receiver;

import com.hik.stunclient.StunClient;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.NetworkUtils;

final class NatDetectThread extends Thread {

	final  ConnectReceiver receiver;
	
	NatDetectThread( ConnectReceiver connectReceiver ) {
		super();
		receiver = connectReceiver;
	}

	public final void run() {
		try {
			Sp7Manager.getInstance().reloadDevices(  true );
			ServerInfo serverinfo = Sp7Manager.getInstance().getServerInfo2( true ) ;
			// A null server info skips detection, but the device reload above has already
			// happened.
			if ( null != serverinfo ) {
				// The short casts keep only the low 16 bits of each port, so a port above 32767
				// arrives negative; 40000, for example, becomes -25536.
				int natType = StunClient.getInstance().stunGetNATType( NetworkUtils.getLocalIpAddress(),
															    serverinfo.getStun1Addr(),
															    (short)serverinfo.getStun1Port(),
															    serverinfo.getStun2Addr(),
															    (short)serverinfo.getStun2Port()
															 );
				// The NAT IP and extraFlag are only updated when the detected type differs from the
				// stored one.
				if ( natType != Sp7Manager.getInstance().extraValue ) {
					Sp7Manager.getInstance().extraValue =  natType;
					Sp7Manager.getInstance().extraText = StunClient.getInstance().stunGetNATIP();
					Sp7Manager.getInstance().extraFlag = true;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
