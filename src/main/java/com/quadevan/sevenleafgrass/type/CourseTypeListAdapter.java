/*
 * Adapts a flat course list to rows that each show two course cards, left and right. getView maps
 * row r to items 2r and 2r+1, fills each card with image, title, price label and a head count
 * chosen by course type, and hides the right card when the list has an odd length. A card click
 * opens a screen chosen by the course type, and for live courses also by their state. Live
 * playback opens the login screen when no user id is stored. refreshData swaps in a new list and
 * redraws.
 */
package com.quadevan.sevenleafgrass.type;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.CourseListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 直播、录播、线下 列表适配器，每行显示两项
 */
class CourseTypeListAdapter extends BaseAdapter {

	/**
	 * Replaced as a whole by refreshData. Items are read by row position * 2 and position * 2 + 1.
	 */
	private List<CourseListBean.CourseListEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public CourseTypeListAdapter(Context context,
                                 List<CourseListBean.CourseListEntity> list){
		this.context=context;
		this.list=list;
		this.inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		if(list!=null&&list.size()>0){
		// Two items per row, rounded up. For example, 5 items give 5 / 2 + 1 = 3 rows, and the
		// last row shows only item 4. A null or empty list gives 0 rows.
		return list.size()%2==0?list.size()/2:list.size()/2+1;
		}else {
			return 0;
		}
	}

	/**
	 * A row holds two items, so no single item or id is reported.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		 ViewHorld vh = null;
		// Inflates and looks up the card views once, then reuses them through the tag on recycled
		// rows.
		if (convertView == null) {
			vh = new ViewHorld();
			convertView = inflater.inflate(R.layout.item_live_broadcast, null);
			
			vh.liveImg = (ImageView) convertView.findViewById(R.id.item_live_broadcast_img);
			vh.tvStatus = (TextView) convertView.findViewById(R.id.item_live_broadcast_status);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.item_live_broadcast_title);
			vh.tvIsFree=(TextView) convertView.findViewById(R.id.item_live_broadcast_is_free);
			vh.tvLookNum = (TextView) convertView.findViewById(R.id.item_live_broadcast_look_number);
			
			vh.liveImg1 = (ImageView) convertView.findViewById(R.id.item_live_broadcast_img1);
			vh.tvStatus1 = (TextView) convertView.findViewById(R.id.item_live_broadcast_status1);
			vh.tvTitle1 = (TextView) convertView.findViewById(R.id.item_live_broadcast_title1);
			vh.tvIsFree1=(TextView) convertView.findViewById(R.id.item_live_broadcast_is_free1);
			vh.tvLookNum1 = (TextView) convertView.findViewById(R.id.item_live_broadcast_look_number1);
			
			vh.left_layout=(RelativeLayout) convertView.findViewById(R.id.left_layout);
			vh.right_layout=(RelativeLayout) convertView.findViewById(R.id.right_layout);
		convertView.setTag(vh);
		}else {
			vh = (ViewHorld) convertView.getTag();
		}

		
		if(list.size()>0){
			CourseListBean.CourseListEntity entity=list.get(position*2);//获取相对应item的data
			if(!TextUtils.isEmpty(entity.getHeadImg())){
				// Only the first entry of the comma-separated image field is loaded.
				GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity.getHeadImg().split(",")[0],vh.liveImg);
			}
			vh.tvStatus.setVisibility(View.GONE);
			// Captured when the row is bound and read later by the click listener.
			final String state=entity.getState();
			if(!TextUtils.isEmpty(entity.getName())){
			vh.tvTitle.setText(entity.getName());
			}
			// Free courses are marked by "0". Any other value shows the price, and an empty price
			// shows zero.
			if("0".equals(entity.getFree())){
				vh.tvIsFree.setText("免费");
				vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.blue0b));
			}else{
				vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.red_ff));
				if(TextUtils.isEmpty(entity.getPrice())){
					vh.tvIsFree.setText("￥0");
				}else {
					vh.tvIsFree.setText("￥"+entity.getPrice());
				}
			}
			//人数标签
			final String type = entity.getType();
			// Type "1" counts learners, type "2" counts sign-ups, and any other type counts
			// viewers online.
			String desc;
			if ("1".equals(type)) {//录播
				desc = "学习人数:";
			} else if ("2".equals(type)) {//线下
				desc = "报名人数:";
			} else {
				desc = "在线人数:";
			}
			// For types "0" and "1", free courses show the view count and paid courses show the
			// buy count. Other types always show the buy count.
			if ("0".equals(entity.getType())||"1".equals(entity.getType())) {
				if ("0".equals(entity.getFree())) {//免费
					vh.tvLookNum.setText(desc+ entity.getLookNum()+"人");
				} else {//付费
					vh.tvLookNum.setText(desc+ entity.getBuyNum()+"人");
				}
			}else {
				vh.tvLookNum.setText(desc + entity.getBuyNum()+"人");
			}
			vh.left_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Id and type are read from the list at click time, while state was fixed when
					// the row was bound.
					String liveId=list.get(position*2).getId();
					String type=list.get(position*2).getType();
					LogUtil.e("videoId", "videoId="+liveId);
					//0 直播1 视频 详情 2线下课程详情
					if("0".equals(type)){

						// A live course plays only in state "2", and needs a stored user id to do
						// so. State "0" opens the live details screen. Any other state does
						// nothing.
						if("2".equals(state)){
							// Returns the empty-string default when no user id is saved, which
							// sends the user to the login screen.
							String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
							if (!TextUtils.isEmpty(u_id)) {
								Intent intent = new Intent(context, LivePlayActivity.class);
								intent.putExtra("id", liveId);
								intent.putExtra("liveUrl", list.get(position * 2).getRtmpUrl());
								intent.putExtra("title", list.get(position * 2).getName());
								context.startActivity(intent);
							}else {
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							}
						}else if("0".equals(state)){
							Intent intent = new Intent(context, LiveBroadCastDetailsActivity.class);
							intent.putExtra("fromPage", "学生");
							intent.putExtra("liveId", liveId);
							context.startActivity(intent);
						}
					}else if("1".equals(type)){
						Intent intent = new Intent(context, VideoDetailsActiviy.class);
						intent.putExtra("fromPage", "学生");
						intent.putExtra("videoId", liveId);
						context.startActivity(intent);
					}else if("2".equals(type)){
						Intent intent = new Intent(context, LineCourseDetailsActivity.class);
						intent.putExtra("lineCourseId", liveId);
						context.startActivity(intent);
					}
				}
			});
			// True only when the row has a second item. On the last row of an odd-length list this
			// fails.
			if(position*2+1<list.size()){
				vh.right_layout.setVisibility(View.VISIBLE);
				entity=list.get(position*2+1);
				if(!TextUtils.isEmpty(entity.getHeadImg())){
					GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity.getHeadImg().split(",")[0],vh.liveImg1);
				}
				vh.tvStatus1.setVisibility(View.GONE);
				// Kept in a local variable so the right card's click listener can read it.
				String state1=entity.getState();
				if(!TextUtils.isEmpty(entity.getName())){
				vh.tvTitle1.setText(entity.getName());
				}
				if("0".equals(entity.getFree())){
					vh.tvIsFree1.setText("免费");
					vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.blue0b));
				}else{
					vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.red_ff));
					if(TextUtils.isEmpty(entity.getPrice())){
						vh.tvIsFree1.setText("￥0");
					}else {
						vh.tvIsFree1.setText("￥" + entity.getPrice());
					}
				}
				// Chooses the label from this right item's own type, not the left item's.
				if ("1".equals(entity.getType())) {//录播
					desc = "学习人数:";
				} else if ("2".equals(entity.getType())) {//线下
					desc = "报名人数:";
				} else {
					desc = "在线人数:";
				}
				if ("0".equals(entity.getType())||"1".equals(entity.getType())) {
					if ("0".equals(entity.getFree())) {//免费
						vh.tvLookNum1.setText(desc+ entity.getLookNum()+"人");
					} else {//付费
						vh.tvLookNum1.setText(desc+ entity.getBuyNum()+"人");
					}
				}else {
					vh.tvLookNum1.setText(desc + entity.getBuyNum()+"人");
				}
				vh.right_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Same routing as the left card, but using item position * 2 + 1.
						String liveId=list.get(position*2+1).getId();
						String type=list.get(position*2+1).getType();
						if("0".equals(type)){
							if("2".equals(state1)){
								String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
								if (!TextUtils.isEmpty(u_id)) {
									Intent intent = new Intent(context, LivePlayActivity.class);
									intent.putExtra("id", liveId);
									intent.putExtra("liveUrl", list.get(position * 2 +1).getRtmpUrl());
									intent.putExtra("title", list.get(position * 2 +1).getName());
									context.startActivity(intent);
								}else {
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
								}
							}else if("0".equals(state1)){
								Intent intent = new Intent(context, LiveBroadCastDetailsActivity.class);
								intent.putExtra("fromPage", "学生");
								intent.putExtra("liveId", liveId);
								context.startActivity(intent);
							}
						}else if("1".equals(type)){
							Intent intent = new Intent(context, VideoDetailsActiviy.class);
							intent.putExtra("fromPage", "学生");
							intent.putExtra("videoId", liveId);
							context.startActivity(intent);
						}else if("2".equals(type)){
							Intent intent = new Intent(context, LineCourseDetailsActivity.class);
							intent.putExtra("lineCourseId", liveId);
							context.startActivity(intent);
						}

					}
				});
			}else {
				// INVISIBLE rather than GONE, so the empty slot still takes its space in the row.
				vh.right_layout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	/**
	 * 刷新数据
	 */
	public void refreshData(List<CourseListBean.CourseListEntity> list){

		// Keeps the given list itself, so later changes to it appear on the next redraw.
		this.list=list;
		notifyDataSetChanged();  
	}
	
	/**
	 * Holds the card views for both halves of one row. Fields ending in 1 belong to the right
	 * card.
	 */
	private class ViewHorld {
		ImageView liveImg;
		ImageView liveImg1;
		TextView tvStatus;
		TextView tvStatus1;
		TextView tvTitle;
		TextView tvTitle1;
		TextView tvIsFree;
		TextView tvIsFree1;
		TextView tvLookNum;
		TextView tvLookNum1;

		RelativeLayout left_layout;
		RelativeLayout right_layout;
	}
}
