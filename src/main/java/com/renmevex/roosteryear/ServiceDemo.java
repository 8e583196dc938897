/*
 * A service that only runs when started; onBind returns null, so clients cannot bind to it.
 */
package com.renmevex.roosteryear;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @ClassName ServiceDemo
 * @Description 侧边菜单的开关打开时运行的后台服务（action com.demo.SERVICE_DEMO）
 */
public class ServiceDemo extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
