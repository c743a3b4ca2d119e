/*
 * Binds a list of followed or follower users into swipeable rows, hiding the swipe-out cancel
 * button and the count badge when fromPage is the fans label. Tapping a row's front view opens
 * teacher details for user type "1". The cancel button goes through DelSchedule, which stores the
 * row index in deletePosition and calls cancelFollow. cancelFollow posts the user id and hands the
 * outcome to handler as a Message; on a "200" flag, handler removes the deletePosition entry and
 * redraws. mSwipeListener keeps mUnClosedLayouts current, so starting a swipe closes every other
 * open row.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.MyFollowListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.TeacherDetailsActivity;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.yu.view.BadgeView;
import com.yu.view.SwipeLayout;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowAdapter extends BaseAdapter {

	private List<MyFollowListBean.MyFollowListEntity> list;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Rows the listener has seen open or opening. Entries are added in onOpen and onStartOpen and
	 * removed in onClose or by closeAllLayout.
	 */
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	/**
	 * Set when the user confirms a cancel, then read by handler after the server replies to pick
	 * which list entry to remove.
	 */
	private int deletePosition = 0;
	/**
	 * Progress dialog shown for the cancel request; handler stops it before handling every message
	 * code.
	 */
	private Wating wating = new Wating();
	// 表明是从我的粉丝还是我的关注
	private String fromPage="";

	/**
	 * fromPage is compared with "我的粉丝" in getView, and any other value, including empty, shows the
	 * cancel button and badge.
	 */
	public MyFollowAdapter(Context cxt, List<MyFollowListBean.MyFollowListEntity> list,String fromPage) {
		this.context = cxt;
		this.list = list;
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fromPage=fromPage;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a freshly inflated row builds a holder; a recycled row reuses its tag, so every new
		// holder field must be looked up here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_follow, null);
			vh = new ViewHolder();
			vh.bt_cancel = (RelativeLayout) convertView.findViewById(R.id.bt_cancel);
			vh.userHeadImg = (ImageView) convertView.findViewById(R.id.item_my_follow_userhead);
			vh.tvNameAndSex = (TextView) convertView.findViewById(R.id.item_my_follow_username);
			vh.tvAgeAndCityAndLength = (TextView) convertView.findViewById(R.id.item_my_follow_age_city_length);
			vh.followNum = (BadgeView) convertView.findViewById(R.id.item_my_follow_num);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// Visibility is set both ways on each bind because a recycled row keeps whatever the
		// previous position left.
		if("我的粉丝".equals(fromPage)){
			vh.bt_cancel.setVisibility(View.GONE);
			vh.followNum.setVisibility(View.GONE);
		}else{
			vh.bt_cancel.setVisibility(View.VISIBLE);
			vh.followNum.setVisibility(View.VISIBLE);
		}
		final MyFollowListBean.MyFollowListEntity entity=list.get(position);
		GlideImageLoadUtils.showImageViewToCircle(context,R.drawable.icon_default_head,entity.getPhoto(),vh.userHeadImg);
		String sex = entity.getSex();
		Drawable drawable;
		// Sex "0" picks the girl icon; any other value, null included, picks the boy icon.
		if ("0".equals(sex)) {
			drawable = context.getResources().getDrawable(R.drawable.icon_girl);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.icon_boy);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so they are sized from
		// its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		vh.tvNameAndSex.setCompoundDrawables(null, null, drawable, null);
		if(TextUtils.isEmpty(entity.getNickName())) {
			vh.tvNameAndSex.setText("暂未填写");
		}else{
			vh.tvNameAndSex.setText(entity.getNickName());
		}

		// Each part is appended only when non-empty, and the first two end with a separator. For
		// example, age "30", no city and teacher year "5" give "年龄：30岁\t|\t教龄：5年".
		StringBuffer details = new StringBuffer();
		if(!TextUtils.isEmpty(entity.getAge())) {
			details.append("年龄：" + entity.getAge() + "岁"+"\t|\t");
		}
		if(!TextUtils.isEmpty(entity.getBelongCity())) {
			details.append("所属地：" + entity.getBelongCity() + "\t|\t");
		}
		if(!TextUtils.isEmpty(entity.getTeacherYear())) {
			details.append("教龄：" + entity.getTeacherYear() + "年");
		}
		vh.tvAgeAndCityAndLength.setText(details.toString());
		// An empty or "0" count hides the badge even in follow mode, overriding the VISIBLE set
		// above; the next bind of this view sets it again.
		if(!TextUtils.isEmpty(entity.getAttUserCreatNum()) && !"0".equals(entity.getAttUserCreatNum())) {
			vh.followNum.setText(entity.getAttUserCreatNum());
		}else{
			vh.followNum.setVisibility(View.GONE);
		}
		// The item layout's root must be a SwipeLayout, or this cast throws.
		SwipeLayout v = (SwipeLayout) convertView;
		// Closes the recycled row without animation, so a row swiped open at another position does
		// not show up open here.
		v.close(false, false);
		v.setSwipeListener(mSwipeListener);
		v.getFrontView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userType=entity.getUserType();
					// Only user type "1" navigates; other types ignore the tap. Casting context
					// means the adapter must be built with an Activity, which receives request
					// code 101 in its result callback.
					if("1".equals(userType)){
						Intent intent = new Intent(context, TeacherDetailsActivity.class);
						intent.putExtra("teacherName",entity.getNickName());
						intent.putExtra("teacherId",entity.getId());
						((Activity) context).startActivityForResult(intent, 101);
					}

			}
		});
		vh.bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured in this bind call.
				DelSchedule(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView userHeadImg;
		TextView tvNameAndSex;
		TextView tvAgeAndCityAndLength;
		BadgeView followNum;
		RelativeLayout bt_cancel;
	}

	/**
	 * 当前展开的layout数量
	 */
	public int getUnClosedCount() {
		// Reflects only the open and close events reported to mSwipeListener.
		return mUnClosedLayouts.size();
	}

	/**
	 * 关闭所有的layout
	 */
	public void closeAllLayout() {
		// Closes each tracked row, then clears the set in one step rather than removing entries
		// while iterating.
		if (mUnClosedLayouts.size() != 0) {

			for (SwipeLayout l : mUnClosedLayouts) {
				l.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	/**
	 * Shared by every row; it keeps mUnClosedLayouts in step with the swipe state.
	 */
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			mUnClosedLayouts.remove(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Clearing the others first leaves the row being opened as the only member.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}
	};

	@SuppressLint("NewApi")
	public void DelSchedule(final int postion) {
		DialogUtils.showDialog("取消关注", "确定取消关注?", context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePosition=postion;
				String followUserId=list.get(deletePosition).getId();
				cancelFollow(followUserId);
			}
		});
	}
	/**
	 * Replaces the list reference and redraws; later deletes act on this new list.
	 */
	public void refresh(List<MyFollowListBean.MyFollowListEntity> list){
		this.list=list;
		notifyDataSetChanged();
	}

	/**
	 * 取消关注
	 */
	private void cancelFollow(String myFollowUserId) {
		// Started before the request; each outcome ends up in handler, which stops it.
		wating.startProgressDialog(context);
		String[] key = {"id"};
		String[] value = {myFollowUserId};
		// Sends the id as form field "id". Each callback only posts a Message (1 with the body, 2
		// for an error, 3 for no network), so the UI work runs in handler.
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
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
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
				case 1:
					// Concatenation turns a null obj into the text "null", which then fails JSON
					// parsing instead of throwing here.
					String result = msg.obj + "";
					LogUtil.e("取消关注", result);
					if(!TextUtils.isEmpty(result)) {
						try {
							JSONObject object = new JSONObject(result);
							String state = object.getString("flag");
							String stateMsg = object.getString("msg");
							// Only flag "200" removes the entry; either way the server's msg is
							// shown.
							if ("200".equals(state)) {
								list.remove(deletePosition);
								notifyDataSetChanged();
								ToastUtils.showToast(stateMsg, 100);
							} else {
								ToastUtils.showToast(stateMsg, 100);
							}
						} catch (JSONException e) {

							// A parse failure only prints the stack trace, and the user sees no
							// toast.
							e.printStackTrace();
						}

					}
					break;
				case 2:
					ToastUtils.showToast("服务器异常", 100);
					break;
				case 3:
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;
			}
		}
	};
}
