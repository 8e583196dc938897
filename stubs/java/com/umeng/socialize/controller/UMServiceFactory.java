package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng social sharing: the social platforms can't be had here, so each service
 * shares through Android's share sheet.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
