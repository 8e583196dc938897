/*
 * Shows recommended apps as rows of icon, name and description, and tapping a row hands that app's
 * url to any activity that can view it. Each bind starts one new thread to download the icon. The
 * result is posted back through a Handler bound to the thread that built the adapter, so the
 * adapter must be created on the main thread. The row's ImageView tag holds the URL the row
 * currently wants, which lets a late download for a recycled row be dropped.
 */
package com.renmevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevex.gongju.TuiJianYingYongModle;
import com.renmevex.roosteryear.R;
import com.renmevex.uitll.TypeFaceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * @ClassName TuiJianYiungYongAdapter
 * @Description 推荐应用列表：图标、名称、介绍，点一行打开它的下载地址
 */
public class TuiJianYiungYongAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TuiJianYingYongModle> arr;
	private Handler handler = new Handler();

	public TuiJianYiungYongAdapter(Context context, ArrayList<TuiJianYingYongModle> arr) {
		this.context = context;
		this.arr = arr;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tuijian, null);
		}
		final TuiJianYingYongModle model = arr.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tuijian_title);
		TextView desc = (TextView) convertView.findViewById(R.id.tuijian_desc);
		title.setText(model.getTitle());
		desc.setText(model.getDesc());
		TypeFaceUtil.setTypeface(title);
		TypeFaceUtil.setTypeface(desc);
		loadIcon((ImageView) convertView.findViewById(R.id.tuijian_icon), model.getImage());
		// Set again on every bind so that a recycled row opens the url of the model it now shows,
		// not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl())));
			}
		});
		return convertView;
	}

	/**
	 * 在后台线程下载图标；行被复用给别的应用后，旧图标不再放上去
	 */
	private void loadIcon(final ImageView icon, final String image) {
		icon.setTag(image);
		// Clears the previous app's icon, so a recycled row stays blank until its own download
		// finishes.
		icon.setImageDrawable(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(image).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// If the row was rebound during the download, the tag now holds
							// another URL and this bitmap is discarded.
							if (image.equals(icon.getTag())) {
								icon.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
