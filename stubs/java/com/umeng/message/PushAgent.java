package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Umeng push: the push server can't be had here, so enable() registers this device
 * at once under an id made here and hands it to the callback. No messages ever arrive.
 */
public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private String registrationId;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
		// Nothing is counted without the push server.
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		callback.onRegistered(registrationId);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return registrationId != null;
	}

	public String getRegistrationId() {
		return registrationId;
	}
}
