/*
 * Backs an expandable list of YunShiBean entries: each group row shows an entry's title, and its
 * single child row shows the content plus a share button and a second button that opens a choice
 * dialog. Each child row shows either linear_on or linear_off, decided by the entry's isLock
 * string, the adapter-wide allLocked flag and wxIndex. The share choice records the row in
 * wxIndex, writes isLock "true" for that title to the database, posts "1" on EventBus and redraws
 * seven seconds later through the handler. The other choice opens an amount dialog that hands
 * mMoney to WXPlay or AlixUtil; a status of 9000 from AlixUtil makes the handler set allLocked and
 * call updateUserInfoAll.
 */
package com.renmevex.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmevex.alipay.AlixUtil;
import com.renmevex.bean.YunShiBean;
import com.renmevex.db.DataHelper;
import com.renmevex.gongju.ShareConton;
import com.renmevex.roosteryear.R;
import com.renmevex.roosteryear.YangNianYunChenMainActivity;
import com.renmevex.uitll.TypeFaceUtil;
import com.renmevex.wxentry.WXPlay;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YangNianZhuYiAdapter extends BaseExpandableListAdapter {

	private YangNianYunChenMainActivity context;
	private List<YunShiBean> arr;
	private UMSocialService mController;
	private DataHelper database; 
	/**
	 * Passed along with the title to database.updateUserInfo when a row's isLock is written.
	 */
	private String index;
	/**
	 * When true, every child row shows linear_off; only the handler's message 0 sets it, and
	 * nothing here clears it.
	 */
	private boolean allLocked;
	/**
	 * Loaded lazily by setTypeface and reused for every later view.
	 */
	private Typeface typeface;
	private WXPlay wxPlay;
	/**
	 * Amount handed to both payment paths; starts at 10 and is replaced by 5, 10 or 30 from the
	 * radio group. As a field, the last choice carries into later dialogs.
	 */
	private double mMoney = 10;
	/**
	 * -1 means no row. Otherwise it is the group whose child shows linear_off after the share
	 * option, because only the database is updated and the in-memory bean's isLock stays
	 * unchanged.
	 */
	private int wxIndex = -1;
	public YangNianZhuYiAdapter(YangNianYunChenMainActivity context, List<YunShiBean> arr, DataHelper database, String index, boolean allLocked) {
			this.context = context;
			this.arr = arr;
			this.database = database;
			this.index = index;
			this.allLocked = allLocked;
			wxPlay = new WXPlay(context);
	}

	@Override
	public int getGroupCount() {
		return arr.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each entry has exactly one child row holding its content, so getChild returns the same
		// bean as getGroup.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arr.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arr.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// The holder is built only for a freshly inflated view; recycled views reuse the holder
		// stored in their tag.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_zi_yangnianyc, null);
			mHolder = new ViewHolder();
			mHolder.adapter_zi_tv = (TextView) convertView
					.findViewById(R.id.adapter_zi_tv);
			mHolder.adapter_zi_bt = (Button) convertView
					.findViewById(R.id.adapter_zi_bt);
			mHolder.linear_off = (LinearLayout) convertView.findViewById(R.id.linear_off); 
			mHolder.linear_on = (LinearLayout) convertView.findViewById(R.id.linear_on); 
			mHolder.adapter_zi_js = (Button) convertView.findViewById(R.id.adapter_zi_js); 
			TypeFaceUtil.setTypeface(mHolder.adapter_zi_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
			
		// The locale's display name is compared with a fixed string; on a match, the bundled
		// fallback font replaces the one TypeFaceUtil applied at inflation.
		if ( context.getResources().getConfiguration().locale.getDisplayName().equals("中文 (台灣)")) {
			setTypeface(mHolder.adapter_zi_tv);
			setTypeface(mHolder.adapter_zi_bt);
		}

		// Checked in order: the entry's own isLock, then allLocked, then wxIndex. linear_on shows
		// only when none applies. Every branch sets both visibilities because a recycled view
		// keeps the previous row's state. A null isLock would throw here.
		if (arr.get(groupPosition).getIsLock().equals("true")) { 
			mHolder.linear_off.setVisibility(View.VISIBLE);
			mHolder.linear_on.setVisibility(View.GONE);
		} else if (allLocked) {
			mHolder.linear_off.setVisibility(View.VISIBLE);
			mHolder.linear_on.setVisibility(View.GONE);
		} else {
			if(groupPosition == wxIndex){
				mHolder.linear_off.setVisibility(View.VISIBLE);
				mHolder.linear_on.setVisibility(View.GONE); 
			}else{
				mHolder.linear_off.setVisibility(View.GONE);
				mHolder.linear_on.setVisibility(View.VISIBLE); 
			}
		}		
		mHolder.adapter_zi_tv.setText(arr.get(groupPosition).getContent());
		// The listener is replaced on each bind so it captures the current groupPosition.
		mHolder.adapter_zi_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mController = UMServiceFactory
						.getUMSocialService("com.umeng.share");
				mController.setShareContent(arr.get(groupPosition).getTitle()
						+ "\n" + arr.get(groupPosition).getContent());
				// 设置分享图片
				mController.setShareMedia(new UMImage(context,
						R.drawable.ic_launcher));
				ShareConton.sharebt(mController, context,
						"http://share.example/2016");
				// 是否只有已登录用户才能打开分享选择页
				mController.openShare(context, false);

			}

		});
		
		// Copied into a final local so the anonymous listener can capture the holder's layouts.
		final ViewHolder holder=mHolder;
		mHolder.adapter_zi_js.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTypeDialog(groupPosition, arr.get(groupPosition).getTitle(),arr.get(groupPosition).getContent(),holder.linear_off, holder.linear_on); 
			}
		});
		return convertView;
	}
	private void showTypeDialog(final int position,final String title,final String content,final LinearLayout off,final LinearLayout on) {
		// show() runs before setContentView so the custom layout replaces the dialog's default
		// content.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(true);
		dlg.show(); 
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.dialog_showtype); 
		
		TextView shera = (TextView) window.findViewById(R.id.btn_shera);
		TextView zf = (TextView) window.findViewById(R.id.btn_zf);
		shera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set before the delayed redraw so getChildView then shows linear_off for this
				// row.
				wxIndex = position;
				dlg.dismiss();
				mController = UMServiceFactory.getUMSocialService("com.umeng.share");
				mController.setShareContent(title
						+ "\n" + content);
				mController.setShareMedia(new UMImage(context,
						R.drawable.ic_launcher));
				ShareConton.sharebt(mController, context,
						"http://share.example/2016");
				// 是否只有已登录用户才能打开分享选择页
				mController.openShare(context, false);
				// Only the database row for this title and index changes; the list's beans are not
				// touched.
				ContentValues cValue = new ContentValues();
				cValue.put("isLock", "true");
				database.updateUserInfo(cValue, title, index);
				EventBus.getDefault().post("1");
				// The thread only waits. The redraw goes through the handler so
				// notifyDataSetChanged runs on the handler's looper thread, not the background
				// one.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(7000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(2);
					}
				}).start();
			}
		});
		zf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				showExitGameAlert(title , off, on);  
			}
		});
	
	}
	
	private void showExitGameAlert(final String title , final LinearLayout off,final LinearLayout on) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(true);
		dlg.show(); 
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.shrew_exit_dialog); 
		TextView ok = (TextView) window.findViewById(R.id.btn_mm);
		RadioGroup radiogroup = (RadioGroup) window.findViewById(R.id.radioGroup1); 
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the currently selected amount and closes the dialog without waiting for
				// any result.
				wxPlay.registerApp(mMoney);
				dlg.dismiss();
			}
		});
		TextView cancel = (TextView) window.findViewById(R.id.btn_zfb);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback cancels the dialog only on status 9000 and sends message 0. Any
				// other status leaves the dialog open and sends message 1 for a toast.
				AlixUtil alixUtil = new AlixUtil(title, mMoney, context);
				alixUtil.send(new AlixUtil.CallBackTask() {

					@Override
					public void callback(int tradeStatus) {
						if (tradeStatus == 9000) {
							dlg.cancel();
							handler.sendEmptyMessage(0); 
						} else {
							handler.sendEmptyMessage(1); 
						}
					}
				});
			}
		});
		// Unknown ids leave mMoney unchanged. If no radio button is picked, the amount stays at
		// its previous value, initially 10.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					mMoney = 5;
					break;
				case R.id.radio1:
					mMoney = 10;
					break;
				case R.id.radio2:
					mMoney = 30;
					break;
				default:
					break;
				} 
			}
		});
	}
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the adapter. Message 0 handles success, 1 failure and 2 the delayed redraw.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Set before notifyDataSetChanged so every redrawn child row takes the allLocked
				// branch and shows linear_off.
				allLocked = true;
				YangNianYunChenMainActivity.han.sendEmptyMessage(0);
				database.updateUserInfoAll();
				EventBus.getDefault().post("1");
				Toast.makeText(context, "交易完成,请重新打开", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(context, "交易未完成", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				notifyDataSetChanged(); 
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shared by both row kinds: group rows fill only title, and child rows fill the other fields.
	 */
	private class ViewHolder{
		private Button adapter_zi_bt;
		private Button adapter_zi_js;
		private TextView adapter_zi_tv;
		private LinearLayout linear_off; 
		private LinearLayout linear_on;
		private TextView title;
	}

	private void setTypeface(TextView view) {
		// The font is created from assets on first use only; later calls reuse the cached
		// instance.
		if (null == typeface) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/DroidSansFallback.ttf");
		}
		view.setTypeface(typeface);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_yangnianyunchentwo, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) convertView.findViewById(R.id.ynyc_adapter_text);
			TypeFaceUtil.setTypeface(mHolder.title);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
			
		// Same locale check as in getChildView, applied to the title.
		if ( context.getResources().getConfiguration().locale.getDisplayName().equals("中文 (台灣)")) {
			setTypeface(mHolder.title); 
		}
		mHolder.title.setText(arr.get(groupPosition).getTitle());
		return convertView;
	}
}
