package com.elvoro.Intcomex.sp7;

import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import stubs.cloud.StandInServers;

/**
 * What the sp7 tests share: the stand-in account server and the codes it "sends" (it prints them, as
 * a phone would show them).
 */
final class CloudTestSupport {
    private static PrintStream stdout;
    private static ByteArrayOutputStream printed;

    private CloudTestSupport() {
    }

    /**
     * Starts the servers, starts reading what they print, and gives this phone its own feature code,
     * so the server sees a new terminal whatever ran before in this JVM. Sp7Manager outlives a test:
     * its state and last error are reset.
     */
    static void setUp(String phoneId) {
        stdout = System.out;
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        StandInServers.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, phoneId);
        Sp7Manager.getInstance().state = -1;
        Sp7Manager.getInstance().lastErrorCode = -1;
    }

    static void tearDown() {
        System.setOut(stdout);
        stdout.print(printed.toString());
    }

    /** The first group of the last match of regex in what the servers printed, or null. */
    static String printed(String regex) {
        Matcher m = Pattern.compile(regex).matcher(printed.toString());
        String found = null;
        while (m.find()) {
            found = m.group(1);
        }
        return found;
    }
}
