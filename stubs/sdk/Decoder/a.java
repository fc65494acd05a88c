/*
 * Stand-in for the BASE64 decoder of the "Decoder" jar (an obfuscated copy of
 * sun.misc.BASE64Decoder, whose decodeBuffer(String) is named a(String) there).
 * It hands on to java.util.Base64's MIME decoder, which skips line breaks.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class a {

    /**
     * Decodes BASE64 text; line breaks and other non-alphabet characters are skipped.
     */
    public byte[] a(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
