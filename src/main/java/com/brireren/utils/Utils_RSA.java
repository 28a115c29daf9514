/*
 * Does RSA with PKCS#1 v1.5 padding in both directions. encrypt takes an X.509-encoded public key
 * from the caller and returns raw bytes. getData Base64-decodes ciphertext, decrypts it with the
 * PKCS#8 private key held here, and returns text. Both catch every exception, so a wrong key,
 * malformed input or oversize data shows only as empty output.
 */
package com.brireren.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Utils_RSA {

	/**
	 * With RSA, ECB mode handles one block, so doFinal accepts at most the key length less 11
	 * padding bytes.
	 */
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	//与Activity_SignIn中keypairPublic配对的私钥
	private static final String keypairPrivate = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgOHBxMBNU2eIV79ctDnbPGDBwmpxD+h13JTEtk5RTdgK7F0CVWyFHtiM4curzGEF0c6HveyPOiFPRvun3OWN+L1b/q62dDQj0V03Wju77oAQfgDVGsluL9WJDwQ5ov3Opv/sfF1QQpum9q7jv0U2Q0wKXogDuoxb7jrOfz1wrwwfhSQ3NCaQdVYVVENeXRFmA4ZYzOSAKqWm6oLK/mP78Q5hN7JEoQOcKgn//AUf+YrdjcAWvyOxSWMU3MCijTYyzleTjSvEgh7pYgZxK/LYveYJj1VCRWJ/MOjpJzhoxjS11WfTDqf1Yb2Pktg0i8iVU2aBWsEKjPVDYDhCo0bcHSkyGudQMqabHgHYZUadBjWZZH8w1krajT9jjryzFg7+geKY6JfT/vYQQDy1w4HXqDBew1kr2gpJSn7Xs/IuEWaRH5UOFYak8rmjLqfOyHwGE5fRjBOv88CDjofNZ1Iy5Cpl5CEte7N1mn2FziAkrYD27IeXwWV1kCkHe92C5UaHCUAZiqzdqGHSeUsk/cHwLVEnyvBDrMIYXhccXqNXg7s7si11zWia+kVsBTl23GeypLMRdfGIbu1mkIaBk8vsugf7a2V2o1kO7xop9ZL5uwE0Oho16H2e19FNVGr79dEK608+kCtDiPjUixYcIMCBeJgwu3BCBSl+s8qTn9zdbvKtfFs1dQHK9U7er6qp7Heb3LbgkIl5lL8UYyBVDR5zkXRdCI67IgDtVr10TmmicnpFemxc7YflQ5xH7zCLGs7hApcOjJXddwDWQzMjkU96qOS/Bi2MBIozK947Cjl";

	//公钥加密
	public static byte[] encrypt(byte[] data, byte[] publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			// An empty array marks failure; Base64-encoding it gives an empty string.
			return new byte[0];
		}
	}

	//私钥解密Base64编码的密文,为空或无法解密时返回""
	public static String getData(String base64Cipher) {
		// Returns before any key parsing, so empty input costs nothing.
		if (base64Cipher == null || base64Cipher.length() == 0) {
			return "";
		}
		try {
			// The private key is decoded and parsed on every call.
			byte[] privateKey = Base64.decode(keypairPrivate, Base64.NO_WRAP);
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// The plaintext bytes are read with the platform default charset, which on Android is
			// UTF-8.
			return new String(cipher.doFinal(Base64.decode(base64Cipher, Base64.NO_WRAP)));
		} catch (Exception e) {
			return "";
		}
	}
}
