/*
 * Encrypts a string with RSA using a Base64 public key held in this class, and returns the result
 * as text. The input is cut into 39-character pieces. Each piece's bytes are encrypted as one
 * PKCS#1 v1.5 block and Base64-encoded. The array of encoded pieces is serialized as a JSON array,
 * which is Base64-encoded once more. Only encrypt is public, and it always passes type 0, so
 * callers outside this class reach only the public-key path.
 */
package com.lorvelia.crypto;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtil {



	private static byte[] base64Decode(String data) throws Exception {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/**
	 * Base64.DEFAULT breaks the output into 76-character lines and ends it with a newline, so both
	 * the per-piece strings and the final result contain line feeds.
	 */
	private static String base64Encode(byte[] data) throws Exception {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * <p>
	 * 公钥加密
	 * </p>
	 */
	private static byte[] rsaEncryptWithPublicKey(byte[] data, String base64)
			throws Exception {
		// The key must be a Base64 X.509 SubjectPublicKeyInfo encoding; a malformed key makes
		// generatePublic throw, and encrypt swallows that.
		byte[] keyBytes = base64Decode(base64);
		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
				keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubKey = keyFactory.generatePublic(publicKeySpec);
		// With PKCS1Padding one doFinal call takes at most the modulus length in bytes minus 11,
		// and throws for longer input, which is why text is split before reaching here.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		return cipher.doFinal(data);
	}

	/**
	 * <p>
	 * 私钥加密
	 * </p>
	 */
	private static byte[] rsaEncryptWithPrivateKey(byte[] data, String base64)
			throws Exception {
		// The key here must be a Base64 PKCS#8 encoding of an RSA private key.
		byte[] keyBytes = base64Decode(base64);
		PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(
				keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey priKey = keyFactory.generatePrivate(privateKeySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, priKey);
		return cipher.doFinal(data);
	}

	private static byte[] rsaCrypt(String dataString, String key,
			int rsatype) throws Exception {
		byte[] encryptedData;
		// Any rsatype other than 0 selects the private-key path.
		if (rsatype == 0) {
			// getBytes uses the platform charset (UTF-8 on Android), so a 39-character piece with
			// non-ASCII characters becomes more than 39 bytes.
			encryptedData = rsaEncryptWithPublicKey(dataString.getBytes(), key);
		} else {
			encryptedData = rsaEncryptWithPrivateKey(dataString.getBytes(), key);
		}
		return encryptedData;
	}

	private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDgvxMorfTl9Rmq0e9tto4qF8JWHFKaWR96ZDM/OCBluOhifKzCQhYgdID9z9rNhWHKLHwGMqGJFjH/57AK84ThadfudlUFATnk46Fwr5vmclTI5HNLSXh/rwGey3kHXavqIaPdn8sEI+kwCh+poVExYl8O7DmOpeE7McmG0iGLOQIDAQAB";
	private static String privateKey = "";

	// Splits data into chunks of len characters; the last one may be shorter
	private static String[] splitString(String data, int len) {
		if (data == null) {
			return null;
		}
		// len must be positive. For 100 characters and len 39: fullCount 2 and remainder 22,
		// giving the pieces [0,39), [39,78) and [78,100). An empty string gives a zero-length
		// array.
		int fullCount = data.length() / len;
		int remainder = data.length() % len;
		int extra = 0;
		if (remainder != 0) {
			extra = 1;
		}
		String[] strings = new String[fullCount + extra];

		for (int i = 0; i < fullCount + extra; i++) {
			// Only the last slot, and only when there is a remainder, takes the shorter length.
			if (i == fullCount + extra - 1 && remainder != 0) {
				strings[i] = data.substring(i * len, i * len + remainder);
			} else {
				strings[i] = data.substring(i * len, i * len + len);
			}
		}

		return strings;
	}

	// Encrypts each segment, Base64-encodes it, then Base64-encodes the JSON array of segments
	private static String encryptSegments(String encryptString, int rsatype)
			throws Exception {
		// Type 0 selects publicKey; any other type selects privateKey.
		String key = rsatype == 0 ? publicKey : privateKey;
		if (key == null) {
			throw new Exception("please set key!");
		}

		String reString = "";
		// Each piece becomes its own RSA block, so the output grows with the number of pieces, not
		// with the character count alone.
		String[] segments = splitString(encryptString, 39);
		// A null input returns the empty string without encrypting anything.
		if (segments == null) {
			return reString;
		}
		for (int i = 0; i < segments.length; i++) {

			// Slots are overwritten in place, so the JSON array keeps the pieces in input order.
			segments[i] = base64Encode(rsaCrypt(segments[i],
					key, rsatype));
		}
		// fastjson writes the String[] as a JSON array of strings before the outer Base64 step.
		reString = base64Encode(JSONObject.toJSONString(segments)
				.getBytes());

		return reString;
	}

	/**
	 * Returns the empty string when the input is null or when any step throws; the exception is
	 * only printed, so a caller cannot tell a failure from null input.
	 */
	public static String encrypt(String dataString) {
		String reString = "";

		try {
			reString = encryptSegments(dataString, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return reString;
	}

}
