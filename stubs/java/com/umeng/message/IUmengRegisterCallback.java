package com.umeng.message;

/**
 * Stand-in for Umeng push's registration callback.
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
