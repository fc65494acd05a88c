/*
 * Stand-in for the BASE64 encoder of the "Decoder" jar (an obfuscated copy of
 * sun.misc.BASE64Encoder, whose encode(byte[]) is named a(byte[]) there).
 * It hands on to java.util.Base64's MIME encoder (lines of 76 characters).
 */
package Decoder;

import java.util.Base64;

public class b {

    /**
     * Encodes bytes as BASE64 text in lines of 76 characters.
     */
    public String a(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
