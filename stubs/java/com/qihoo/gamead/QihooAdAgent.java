package com.qihoo.gamead;

/**
 * Stand-in for the Qihoo ad SDK: it loads no ads and registers no receivers, so there is
 * nothing to unregister.
 */
public class QihooAdAgent {

	public static void unregisterAdImageDownReceivers() {
	}
}
