/*
 * Lays out live courses two per list row, so row n shows items 2n on the left and 2n+1 on the
 * right. getCount turns the item count into a row count. getView fills both halves from the same
 * list, formatting the state, price and viewer count. Tapping a half reads the stored userId and
 * refuses the user's own course. For a live course it opens the player if a user is logged in and
 * the login screen otherwise; a course not yet started opens its details page. refreshData swaps
 * in a new list and redraws.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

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
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.List;

public class LiveBroadCastAdapter extends BaseAdapter{
	private Context context;
	private List<CourseListBean.CourseListEntity> list;
	
	private LayoutInflater inflater;
	
	public LiveBroadCastAdapter(Context context,List<CourseListBean.CourseListEntity> list){
		this.context=context;
		this.list=list;
		
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// Rows are the item count halved and rounded up. For example, 4 items give 2 rows, and 5
		// items give 5/2+1 = 3 rows, the last with only a left half.
		if (list == null || list.size() <= 0) {
			return 0;
		}else
		{
			if (list.size() % 2 == 0) {
				return list.size() / 2;
			}else
			{
				return list.size() / 2 + 1;
			}
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and stores the looked-up views in its tag. A recycled row
		// takes them back from the tag below.
		if (convertView==null) {
			ViewHorld vh=new ViewHorld();
			convertView=inflater.inflate(R.layout.item_live_broadcast, null);
			vh.liveImg=(ImageView) convertView.findViewById(R.id.item_live_broadcast_img);
			vh.tvStatus=(TextView) convertView.findViewById(R.id.item_live_broadcast_status);
			vh.tvTitle=(TextView) convertView.findViewById(R.id.item_live_broadcast_title);
			vh.tvIsFree=(TextView) convertView.findViewById(R.id.item_live_broadcast_is_free);
			vh.tvLookNum=(TextView) convertView.findViewById(R.id.item_live_broadcast_look_number);
			
			vh.liveImg1=(ImageView) convertView.findViewById(R.id.item_live_broadcast_img1);
			vh.tvStatus1=(TextView) convertView.findViewById(R.id.item_live_broadcast_status1);
			vh.tvTitle1=(TextView) convertView.findViewById(R.id.item_live_broadcast_title1);
			vh.tvIsFree1=(TextView) convertView.findViewById(R.id.item_live_broadcast_is_free1);
			vh.tvLookNum1=(TextView) convertView.findViewById(R.id.item_live_broadcast_look_number1);
			vh.left_layout=(RelativeLayout) convertView.findViewById(R.id.left_layout);
			vh.right_layout=(RelativeLayout) convertView.findViewById(R.id.right_layout);
			convertView.setTag(vh);
		}
		
		ViewHorld vh=(ViewHorld) convertView.getTag();
		// Guards the indexing below. With an empty list getCount is 0, so the list asks for no
		// rows.
		if(list.size() > 0){
			// The left half is item 2*position, so row 2 shows item 4.
			CourseListBean.CourseListEntity entity = list.get(position * 2);
			
			//直播图片
			GlideImageLoadUtils.showImageView(context, R.drawable.ic_stub, entity.getHeadImg(), vh.liveImg);
			
			//直播状态
			final String state = entity.getState();
			// State 2 is labelled live and state 0 not started. Other states set no label text.
			if("2".equals(state)){
				vh.tvStatus.setText("直播中");
			}else if("0".equals(state)){
				vh.tvStatus.setText("未开始");
			}
			
			if (!TextUtils.isEmpty(entity.getName())) {
				vh.tvTitle.setText(entity.getName());
			}
			
			//是否收费
			if("0".equals(entity.getFree())){
				vh.tvIsFree.setText("免费");
				vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.blue0b));
			}else{
				vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.red_ff));
				if(TextUtils.isEmpty(entity.getPrice())){
					vh.tvIsFree.setText("￥0");
				}else{
					String price = entity.getPrice();
					// Prices of 10000 or more are shown in units of 万 with one decimal. For
					// example, 25000 becomes 2.5万 and displays as ￥2.5万.
					if(Float.parseFloat(price) >= 10000){
						price = String.format("%.1f", Float.parseFloat(price) / 10000.0f) + "万";
					}
					vh.tvIsFree.setText("￥"+price);
				}
				
			}
			
			//直播人数
			if(TextUtils.isEmpty(entity.getOnlineNum())){
				vh.tvLookNum.setText("在线人数:0人");
			}else{
				String onlineNum = entity.getOnlineNum();
				// Viewer counts of 10000 or more are shortened the same way: 12345 / 10000 =
				// 1.2345, which formats as 1.2万.
				if(Integer.parseInt(onlineNum) >= 10000){
					onlineNum = String.format("%.1f", Integer.parseInt(onlineNum)/10000.0f) + "万";
				}
				vh.tvLookNum.setText("在线人数:" + onlineNum +"人");
			}
			
			//点击进入直播
			vh.left_layout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                	// userId is read when the card is tapped, so a login after binding counts. An
                	// empty value means no user is logged in.
                	String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
					//自己的课程不能查看
					if(u_id.equals(list.get(position * 2).getSysUserId())){
						ToastUtils.showToast("当前为自己课程不能查看", 100);
					}else{
						final String id = list.get(position * 2).getId();
						if("2".equals(state)){
							// A live course needs a logged-in user. Without one, the login screen
							// opens instead of the player.
							if (!TextUtils.isEmpty(u_id)){
								//播放上课中的课程
								Intent intent = new Intent(context,LivePlayActivity.class);
								intent.putExtra("id", id);
								intent.putExtra("liveUrl" ,list.get(position * 2).getRtmpUrl());
								intent.putExtra("title" ,list.get(position * 2).getName());
								context.startActivity(intent);
							}else{
								//需要登录
								Intent intent = new Intent(context,LoginActivity.class);
								context.startActivity(intent);
							}
						}else if("0".equals(state)){
							//未开始的课程进入详情
							Intent intent = new Intent(context,LiveBroadCastDetailsActivity.class);
							intent.putExtra("fromPage", "学生");
							intent.putExtra("liveId", id);
							context.startActivity(intent);
						}
					}
                	
                }
            });
			
			// The right half exists only when 2*position+1 is in range. With 5 items, row 2 would
			// need item 5, so the right half is hidden.
			if(position*2+1<list.size()){
				entity = list.get(position * 2+1);
				
				//直播图片
				GlideImageLoadUtils.showImageView(context, R.drawable.ic_stub, entity.getHeadImg(), vh.liveImg1);
				
				//直播状态
				final String state1 = entity.getState();
				if("2".equals(state1)){
					vh.tvStatus1.setText("直播中");
				}else if("0".equals(state1)){
					vh.tvStatus1.setText("未开始");
				}
				
				if (!TextUtils.isEmpty(entity.getName())) {
					vh.tvTitle1.setText(entity.getName());
				}
				
				//是否收费
				if("0".equals(entity.getFree())){
					vh.tvIsFree1.setText("免费");
					vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.blue0b));
				}else{
					vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.red_ff));
					if(TextUtils.isEmpty(entity.getPrice())){
						vh.tvIsFree1.setText("￥0");
					}else{
						// The right half shows the price as it comes, without the 万 shortening
						// used on the left.
						vh.tvIsFree1.setText("￥"+entity.getPrice());
					}
					
				}
				
				//直播人数
				if(TextUtils.isEmpty(entity.getOnlineNum())){
					vh.tvLookNum1.setText("在线人数:0人");
				}else{
					// The right half shows the viewer count as it comes, without the 万 shortening
					// used on the left.
					vh.tvLookNum1.setText("在线人数:"+entity.getOnlineNum()+"人");
				}
				
				//点击进入直播
				vh.right_layout.setOnClickListener(new View.OnClickListener() {
	                
	                @Override
	                public void onClick(View arg0) {
	                	String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
						//自己的课程不能查看
						if(u_id.equals(list.get(position * 2+1).getSysUserId())){
							ToastUtils.showToast("当前为自己课程不能查看", 100);
						}else{
							final String id = list.get(position * 2+1).getId();
							// Uses state1, which was captured when the right half was bound, not
							// re-read at tap time.
							if("2".equals(state1)){
								if (!TextUtils.isEmpty(u_id)){
									//播放上课中的课程
									Intent intent = new Intent(context,LivePlayActivity.class);
									intent.putExtra("id", id);
									intent.putExtra("liveUrl" ,list.get(position * 2+1).getRtmpUrl());
									intent.putExtra("title" ,list.get(position * 2+1).getName());
									context.startActivity(intent);
								}else{
									//需要登录
									Intent intent = new Intent(context,LoginActivity.class);
									context.startActivity(intent);
								}
							}else if("0".equals(state1)){
								//未开始的课程进入详情
								Intent intent = new Intent(context,LiveBroadCastDetailsActivity.class);
								intent.putExtra("fromPage", "学生");
								intent.putExtra("liveId", id);
								context.startActivity(intent);
							}
						}
	                }
	            });
				
				vh.right_layout.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE, unlike GONE, keeps the space of the empty right slot in the row
				// layout.
				vh.right_layout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	
	private class ViewHorld{
		ImageView liveImg;
		TextView tvStatus;
		TextView tvTitle;
		TextView tvIsFree;
		TextView tvLookNum;
		
		ImageView liveImg1;
		TextView tvStatus1;
		TextView tvTitle1;
		TextView tvIsFree1;
		TextView tvLookNum1;
		RelativeLayout left_layout;
		RelativeLayout right_layout;
	}
	
	/**
	 * 刷新
	 */
	public void refreshData(List<CourseListBean.CourseListEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}
}
