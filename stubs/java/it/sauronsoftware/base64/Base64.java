// Stands in for the Base64 class of the it.sauronsoftware.base64 library, which no registry serves here: the two
// members that crypto/DesCipher calls, handed on to java.util.Base64.
package it.sauronsoftware.base64;

public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encode(bytes);
    }

    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
