/*
 * Stores a Serializable object as a file named by its key and reads it back. readObject returns
 * null both when nothing is cached and when reading fails, so callers cannot tell those cases
 * apart.
 */
package com.renmevex.uitll;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @ClassName ObjectCacheUtil
 * @Description 对象缓存：按 key 存成缓存目录里的文件，应用重启后还能读回。Android 启动应用时把
 *              java.io.tmpdir 设成应用自己的缓存目录，所以这里不用 Context。
 */
public class ObjectCacheUtil {

	private static File file(String key) {
		File dir = new File(System.getProperty("java.io.tmpdir"), "objectcache");
		dir.mkdirs();
		// The key is used as the file name, so it must not contain path separators.
		return new File(dir, key);
	}

	/**
	 * @return 缓存的对象；没有缓存或读不出来时为 null
	 */
	public static Serializable readObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (Serializable) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void cache(String key, Serializable object) {
		// Overwrites any earlier object under the same key. A non-serializable object makes
		// writeObject throw, and the error is only printed.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
