/*
 * Keeps zodiac fortune entries in one SQLite table with four text columns and no key. Entries are
 * read per zodiac and unlocked either one at a time or all at once. The zodiac is stored and
 * matched as text, so a lookup for "0" does not find rows inserted as "00".
 */
package com.renmevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmevex.bean.YunShiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DataHelper
 * @Description 生肖年运的本地库：每个生肖（shengxiao 为 0 鼠 … 11 猪）的运势条目及其解锁状态
 */
public class DataHelper extends SQLiteOpenHelper {
	private static final String TABLE = "yunshi";

	public DataHelper(Context context) {
		super(context, "yunshi.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With no primary key, inserting the same title twice keeps both rows.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (title TEXT, content TEXT, shengxiao TEXT, isLock TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只有第 1 版，没有要升级的表
	}

	/**
	 * 某个生肖的全部条目，按插入的顺序
	 */
	public List<YunShiBean> query(String shengxiao) {
		// The cursor columns are read by their index in this projection, so reordering the
		// projection means changing the getString indexes below.
		Cursor cursor = getReadableDatabase().query(TABLE,
				new String[] { "title", "content", "isLock" }, "shengxiao=?",
				new String[] { shengxiao }, null, null, "rowid");
		List<YunShiBean> list = new ArrayList<YunShiBean>();
		while (cursor.moveToNext()) {
			YunShiBean bean = new YunShiBean();
			bean.setTitle(cursor.getString(0));
			bean.setContent(cursor.getString(1));
			bean.setIsLock(cursor.getString(2));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	public void insertInfo(ContentValues values) {
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Every row that matches both the title and the zodiac is updated, so duplicate titles change
	 * together.
	 */
	public void updateUserInfo(ContentValues values, String title, String shengxiao) {
		getWritableDatabase().update(TABLE, values, "title=? AND shengxiao=?",
				new String[] { title, shengxiao });
	}

	/**
	 * 付费后解锁全部条目
	 */
	public void updateUserInfoAll() {
		ContentValues values = new ContentValues();
		values.put("isLock", "true");
		// There is no where clause, so all rows of all zodiacs are marked "true".
		getWritableDatabase().update(TABLE, values, null, null);
	}
}
