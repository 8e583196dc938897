package com.alipay.client;

/**
 * Stand-in for the Alipay client: payments can't be made here, so every order answers 6001 (not
 * paid) unless a test's own call to setPaid makes it answer 9000 (paid).
 */
public class AlipayClient {
	private static volatile boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static int pay(String order) {
		return paid ? 9000 : 6001;
	}
}
