/*
 * Copies at most once: an existing file is kept as it is. DB_PATH is recorded either way, so later
 * code can open the database by path.
 */
package com.renmevex.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @ClassName ImportDB
 * @Description 把随应用发布的黄历库 assets/datahuangli.db 复制到应用自己的数据库目录
 */
public class ImportDB {
	public static final String DB_NAME = "datahuangli.db";
	/** 应用的数据库目录，copyDatabase 之后才有值 */
	public static String DB_PATH;

	/**
	 * 库已在目录里时不再复制
	 */
	public static void copyDatabase(Context context) {
		File file = context.getDatabasePath(DB_NAME);
		// Set before the exists check so that DB_PATH is filled even when no copy happens.
		DB_PATH = file.getParent();
		if (file.exists()) {
			return;
		}
		// The database directory may not exist yet on a fresh install, and FileOutputStream would
		// then fail.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
