/*
 * Shows messages as swipeable rows, colours each row by its read state, and lets the user delete a
 * message or, for a live-type message, open its live course. Deletion and live lookups go through
 * HttpConnectUtil.sendPost. Each callback posts a Message to the shared handler, which closes the
 * progress dialog, parses the JSON reply, and then either removes a row or starts an activity.
 * Between the confirm dialog and the server reply, the index to delete is kept in the field p. The
 * mSwipeListener and mUnClosedLayouts pair closes the other open rows whenever a row starts to
 * open.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.InfoListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.yu.view.SwipeLayout;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息适配器
 */
public class InfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * The list is held by reference. When the delete reply arrives, the row is removed from this
	 * same object, which is either the caller's list or the one last passed to refresh.
	 */
	private List<InfoListBean.InfoListEntity> list;

	public InfoAdapter(Context context, List<InfoListBean.InfoListEntity> list,String page) {
		this.page = page;
		this.context = context;
		this.list = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Holds the position of the row being deleted. DelSchedule's confirm button sets it, and the
	 * handler reads it later when the reply arrives.
	 */
	private int p = 0;
	
	/**
	 * Message code for a live-state reply. Codes 1, 2 and 3 mean delete reply, request error and
	 * no network.
	 */
	private static final int CODE_LIVE_OK = 10;//直播
	private Wating wating = new Wating();
	/**
	 * Page label passed in by the caller. Only the value 课程通知 shows the title line in each row.
	 */
	private String page = "";
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:// 成功
				// Joining with an empty string turns a null obj into the text null instead of
				// throwing, and that text then fails JSON parsing.
				String result = "" + msg.obj;
				LogUtil.e("删除消息",result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject job = new JSONObject(result);
						String flag = job.getString("flag");
						String msg1 = job.getString("msg");
						// Only flag 200 removes the row at p and refreshes the list. Any other
						// flag just shows the server's msg and leaves the list as it is.
						if ("200".equals(flag)) {
							// 删除成功
							list.remove(p);
							notifyDataSetChanged();
							ToastUtils.showToast(msg1, 100);
						} else {
							// 删除失败
							ToastUtils.showToast(msg1, 100);
						}
					} catch (JSONException e) {
						// A reply that is not JSON, or that lacks flag or msg, is only printed.
						// The progress dialog has already been closed.
						e.printStackTrace();
					}
				}
				break;
			case 2:// 服务器异常
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			case CODE_LIVE_OK://直播
				String result1 = "" + msg.obj;
				if (!TextUtils.isEmpty(result1)) {
					try {
						JSONObject job = new JSONObject(result1);
						String flag = job.getString("flag");
						
						// On success the data object carries id, name, state and url. State 2
						// opens the player, state 0 opens the details page, and any other state
						// does nothing.
						if ("200".equals(flag)) {
							job = job.getJSONObject("data");
							String id = job.getString("id");
							String name = job.getString("name");
							String state = job.getString("state");
							String url = job.getString("url");
							
							if("2".equals(state)){
								Intent intent = new Intent(context,LivePlayActivity.class);
								intent.putExtra("id", id);
								intent.putExtra("liveUrl", url);
								intent.putExtra("title", name);
								context.startActivity(intent);
							}else if("0".equals(state)){
								Intent intent = new Intent(context,LiveBroadCastDetailsActivity.class);
								intent.putExtra("fromPage", "学生");
								intent.putExtra("liveId", id);
								context.startActivity(intent);
							}
							
						} else {
							// 请求失败
							ToastUtils.showToast(job.getString("msg"), 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_info, null);
			vh = new ViewHolder();
			vh.bt_delete = (RelativeLayout) convertView.findViewById(R.id.bt_delete);
			vh.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		
		// Visibility is reset on every bind, so a recycled row does not keep the previous item's
		// setting. The title check below can still hide it.
		if("课程通知".equals(page)){
			vh.tv_teacher_name.setVisibility(View.VISIBLE);
		}else{
			vh.tv_teacher_name.setVisibility(View.GONE);
		}
		
		final InfoListBean.InfoListEntity entity = this.list.get(position);
		
		//是否已读
		if(!TextUtils.isEmpty(entity.getReaded()) && !"false".equals(entity.getReaded()))
		{//已读
			vh.tv_teacher_name.setTextColor(context.getResources().getColor(R.color.gray_5f));
			vh.tv_content.setTextColor(context.getResources().getColor(R.color.gray_5f));
			vh.tv_time.setTextColor(context.getResources().getColor(R.color.gray_5f));
		}else{//未读
			vh.tv_teacher_name.setTextColor(context.getResources().getColor(R.color.black_txt));
			vh.tv_content.setTextColor(context.getResources().getColor(R.color.black_txt));
			vh.tv_time.setTextColor(context.getResources().getColor(R.color.black_txt));
		}
		
		
		// The title gets a trailing colon, so a title Notice shows as Notice:.
		if (!TextUtils.isEmpty(entity.getTitle())) {
			vh.tv_teacher_name.setText(entity.getTitle()+":");
		} else {
			vh.tv_teacher_name.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(entity.getDescribe())) {
			vh.tv_content.setText(entity.getDescribe());
		} 
		
		if (!TextUtils.isEmpty(entity.getCreateDate())) {
			vh.tv_time.setText(entity.getCreateDate());
		}
		
		
		// The root of item_info must be a SwipeLayout for this cast to work. Closing it without
		// animation resets a recycled row that was left swiped open.
		final SwipeLayout view = (SwipeLayout) convertView;
		view.close(false, false);
		
		
		// All rows share one listener, so every open and close is recorded in mUnClosedLayouts.
		view.setSwipeListener(mSwipeListener);
		//内容点击进入
		view.getFrontView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap reacts only when skipType is live. objId is the id sent for the live-state
				// lookup.
				if("live".equals(entity.getSkipType())){
					String id = entity.getObjId();
					getLiveInfo(id);
				}
			}
		});
		
		//点击删除
		vh.bt_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DelSchedule(position);
			}
		});
		
		return convertView;
	}

	private class ViewHolder{
		RelativeLayout bt_delete;//删除按钮
		TextView tv_teacher_name;
		TextView tv_content;
		TextView tv_time;
	}
	
	/**
	 * Holds the rows that are open or starting to open, so closeAllLayout can fold them back.
	 */
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();

	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onClose(SwipeLayout swipeLayout) {
			mUnClosedLayouts.remove(swipeLayout);
		}

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Every other row is closed before this one is recorded, so the set then holds only
			// the row now opening.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}
	};

	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	public void closeAllLayout() {
		if (mUnClosedLayouts.size() != 0) {
			// Each row is told to close with animation. The set is cleared in one step after the
			// loop.
			for (SwipeLayout s : mUnClosedLayouts) {
				s.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}
	
	//删除消息dialog
	@SuppressLint("NewApi")
	public void DelSchedule(final int postion) {
		// Confirm sits on the negative button and cancel on the neutral one. Only confirm records
		// the position and sends the delete request.
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		final AlertDialog dialog = builder
				.setTitle("删除消息")
				.setMessage("确定删除该条消息？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// p must be set before the request goes out, because the handler removes
						// the entry at p when the reply comes back.
						p = postion;
						String id = list.get(p).getId();
						
						deleteMessage(id);
					}
				})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}
	
	public void refresh(List<InfoListBean.InfoListEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	private void deleteMessage(String id){
		// The handler stops this dialog for every outcome of the request.
		wating.startProgressDialog(context);
		String[] key = {"id"};
		String[] value = {id};
		// Sends id as the only form field. Each callback passes its outcome to the handler with
		// what set to 1 for success, 2 for error and 3 for no network.
		HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/sysMessage/deleteMessage", key, value, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);				
			}
		});
	}
	
	//直播跳转
	private void getLiveInfo(String id){
		// Works like deleteMessage, but a successful reply is tagged CODE_LIVE_OK, so the handler
		// opens a screen instead of removing a row.
		wating.startProgressDialog(context);
		String[] key = {"id"};
		String[] value = {id};
		HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/course/findCurLiveState", key, value, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_LIVE_OK;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);				
			}
		});
	}
}
