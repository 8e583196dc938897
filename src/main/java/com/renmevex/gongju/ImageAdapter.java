/*
 * Feeds a Gallery a nearly endless run of zodiac images by reporting Integer.MAX_VALUE items and
 * wrapping each position onto the image array. The array therefore must not be empty. For example,
 * with 12 images, position 25 shows image 1.
 */
package com.renmevex.gongju;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * @ClassName ImageAdapter
 * @Description 十二生肖图片的 Gallery 适配器：位置对图片数取余，可以向两边无限滑动；选中的一张不透明，其余半透明
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private Integer[] mImageIds;
	/**
	 * Compared with raw positions, so only that one copy of an image is opaque; it starts at 0.
	 */
	private int selectItem;

	public ImageAdapter(Context context, Integer[] mImageIds) {
		this.context = context;
		this.mImageIds = mImageIds;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mImageIds[position % mImageIds.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int selectItem) {
		// Redraws only on a real change, so selecting the same item again costs nothing.
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// 72 density-independent pixels, for example 144 pixels at density 2.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
		}
		imageView.setImageResource(mImageIds[position % mImageIds.length]);
		imageView.setAlpha(position == selectItem ? 1f : 0.4f);
		return imageView;
	}
}
