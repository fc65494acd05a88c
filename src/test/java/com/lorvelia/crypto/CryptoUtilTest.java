/*
 * Checks the shape of CryptoUtil.encrypt's output: Base64 text wrapping a JSON array that holds
 * one Base64 RSA block per chunk of the input.
 */
package com.lorvelia.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CryptoUtilTest {

    @Test
    public void encryptsEachThirtyNineCharactersIntoOneRsaBlock() {
        // Seventy-nine characters split as 39, 39 and 1, so three blocks are expected; each
        // block's 128 bytes match a 1024-bit RSA modulus.
        String text = "0123456789012345678901234567890123456789012345678901234567890123456789012345678";
        String encrypted = CryptoUtil.encrypt(text);

        // The outer Base64 decodes to JSON text, and the MIME decoder also accepts line breaks
        // inside the Base64.
        JSONArray blocks = JSONArray.parseArray(
                new String(Base64.getMimeDecoder().decode(encrypted), StandardCharsets.UTF_8));
        assertEquals(3, blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            assertEquals(128, Base64.getMimeDecoder().decode(blocks.getString(i)).length);
        }
        // PKCS#1 padding is random: the same text never gives the same cipher text
        assertNotEquals(encrypted, CryptoUtil.encrypt(text));
    }
}
