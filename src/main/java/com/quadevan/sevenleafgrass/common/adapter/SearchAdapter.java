/*
 * Lists course search results two per row, pairing list entries 2p and 2p+1 into row p. Each bind
 * fills a left card and, when a partner exists, a right card with image, status badge, title,
 * price and online count. A click on either card routes by the entry's type and bind-time state to
 * the live player, live details, video details or offline course details. Playback additionally
 * needs a stored userId, otherwise the login screen opens. refreshData swaps in a new list and
 * redraws. getItem and getItemId return null and 0, so all lookups go through list directly.
 */
package com.quadevan.sevenleafgrass.common.adapter;

import android.annotation.SuppressLint;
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
import com.yu.utils.SharedPreferencesUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {


	/**
	 * Used to inflate rows, resolve colours, load images and start every target activity.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<CourseListBean.CourseListEntity> list;


	public SearchAdapter(Context context, List<CourseListBean.CourseListEntity> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// The row count is the entry count halved and rounded up: 4 entries give 2 rows, and 5
		// give 5/2+1 = 3. A null or empty list gives 0.
		if(!(list == null) && list.size() >0){
			int a;
			if(list.size() % 2 == 0){
				a = list.size()/2;
			}else{
				a = list.size()/2+1;
			}
			return a ;
		}

		return 0;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are found once, when a row is inflated, and cached in the tag; recycled rows
		// reuse that holder.
		ViewHorld vh;
		if (convertView == null) {
			vh = new ViewHorld();
			convertView = inflater.inflate(
					R.layout.item_live_broadcast, null);
			vh.liveImg = (ImageView) convertView
					.findViewById(R.id.item_live_broadcast_img);
			vh.tvStatus = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_status);
			vh.tvTitle = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_title);
			vh.tvIsFree = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_is_free);
			vh.tvLookNum = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_look_number);


			vh.liveImg1 = (ImageView) convertView
					.findViewById(R.id.item_live_broadcast_img1);
			vh.tvStatus1 = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_status1);
			vh.tvTitle1 = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_title1);
			vh.tvIsFree1 = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_is_free1);
			vh.tvLookNum1 = (TextView) convertView
					.findViewById(R.id.item_live_broadcast_look_number1);

			vh.left_layout = (RelativeLayout) convertView.findViewById(R.id.left_layout);
			vh.right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);

			convertView.setTag(vh);
		}
		vh = (ViewHorld) convertView.getTag();
		// Both badges are reset to hidden on every bind, because a recycled row may still show the
		// previous entry's badge. Each reappears only for state "2" or "0".
		vh.tvStatus.setVisibility(View.GONE);
		vh.tvStatus1.setVisibility(View.GONE);
		// For any row p below ceil(n/2), index 2p is at most n-1, so the left card always has an
		// entry. For example, n=5 and p=2 gives index 4.
		if(list.size() > 0){
            final CourseListBean.CourseListEntity entity = list.get(position*2);
            GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity.getHeadImg(),vh.liveImg);
			// Kept final so the click listener routes on the state seen at bind time. Type, id,
			// stream URL and title are read from list again when the card is clicked.
			final String state = entity.getState();
			if ("2".equals(state)) {
				vh.tvStatus.setText("直播中");
				vh.tvStatus.setVisibility(View.VISIBLE);
			} else if ("0".equals(state)) {
				vh.tvStatus.setText("未开始");
				vh.tvStatus.setVisibility(View.VISIBLE);
			}
            if (!TextUtils.isEmpty(entity.getName())) {
                vh.tvTitle.setText(entity.getName());
            }
            // A free flag of "0" shows the free label in blue. Any other value is shown as a price
            // in red, and an empty price is displayed as ￥0.
            if ("0".equals(entity.getFree())) {
                vh.tvIsFree.setText("免费");
                vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.blue0b));
            } else {
                vh.tvIsFree.setTextColor(context.getResources().getColor(R.color.red_ff));
                if(TextUtils.isEmpty(entity.getPrice())){
					vh.tvIsFree.setText("￥0");
				}else{
					vh.tvIsFree.setText("￥" + entity.getPrice());
				}

            }

            // An empty online count is shown as zero people.
            if (TextUtils.isEmpty(entity.getOnlineNum())) {
                vh.tvLookNum.setText("在线人数:0人");
            } else {
                vh.tvLookNum.setText("在线人数:" + entity.getOnlineNum() + "人");
            }

                // Type "0" is a live course: state "2" opens the player and state "0" opens live
                // details. Type "1" opens video details and type "2" opens offline course details.
                // Any other combination does nothing.
                vh.left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String type = list.get(position*2).getType();
                        String courseId = list.get(position*2).getId();
						String liveUrl = list.get(position*2).getRtmpUrl();
						String title = list.get(position*2).getName();
                        if ("0".equals(type)) {
							if ("2".equals(state)) {
								// Playback needs a non-empty userId from shared preferences.
								// Without one, the login screen opens instead and the course
								// extras are not passed.
								String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
								if(!TextUtils.isEmpty(u_id)){
									Intent intent = new Intent(context, LivePlayActivity.class);
									intent.putExtra("id",courseId);
									intent.putExtra("liveUrl",liveUrl);
									intent.putExtra("title",title);
									context.startActivity(intent);
								}else{
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
								}


							} else if ("0".equals(state)) {
								Intent intent = new Intent(context, LiveBroadCastDetailsActivity.class);
								intent.putExtra("fromPage","学生");
								intent.putExtra("liveId",courseId);
								context.startActivity(intent);
							}

                        } else if ("1".equals(type)) {
                            Intent intent = new Intent(context,VideoDetailsActiviy.class);
							intent.putExtra("fromPage","学生");
							intent.putExtra("videoId",courseId);
							context.startActivity(intent);
                        }else if("2".equals(type)){
                            Intent intent = new Intent(context,LineCourseDetailsActivity.class);
                            intent.putExtra("lineCourseId",courseId);
                            context.startActivity(intent);
                        }
				}
			});

			// The right card is used only when entry 2p+1 exists. For n=5 and row 2, 2*2+1 = 5 is
			// not below 5, so the card becomes INVISIBLE. INVISIBLE keeps its layout space, so the
			// left card keeps its position.
			if(position*2+1<list.size()){
				vh.right_layout.setVisibility(View.VISIBLE);
                final CourseListBean.CourseListEntity entity1 = list.get(position*2 + 1);
                GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity1.getHeadImg(),vh.liveImg1);
				final String state1 = entity1.getState();
                if ("2".equals(state1)) {
                    vh.tvStatus1.setText("直播中");
                    vh.tvStatus1.setVisibility(View.VISIBLE);
                } else if ("0".equals(state1)) {
                    vh.tvStatus1.setText("未开始");
                    vh.tvStatus1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(entity1.getName())) {
                    vh.tvTitle1.setText(entity1.getName());
                }
                if ("0".equals(entity1.getFree())) {
                    vh.tvIsFree1.setText("免费");
                    vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.blue0b));
                } else {
                    vh.tvIsFree1.setTextColor(context.getResources().getColor(R.color.red_ff));
                    if(TextUtils.isEmpty(entity1.getPrice())){
                        vh.tvIsFree1.setText("￥0");
                    }else{
                        vh.tvIsFree1.setText("￥" + entity1.getPrice());
                    }

                }

                if (TextUtils.isEmpty(entity1.getOnlineNum())) {
                    vh.tvLookNum1.setText("在线人数:0人");
                } else {
                    vh.tvLookNum1.setText("在线人数:" + entity1.getOnlineNum() + "人");
                }
				// Uses the same routing as the left card, applied to entry 2p+1 and its bind-time
				// state1.
				vh.right_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String type = list.get(position*2 + 1).getType();
						String courseId = list.get(position*2 + 1).getId();
						String liveUrl = list.get(position*2 + 1).getRtmpUrl();
						String title = list.get(position*2 + 1).getName();
						if ("0".equals(type)) {
							if ("2".equals(state1)) {
								String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
								if(!TextUtils.isEmpty(u_id)){
									Intent intent = new Intent(context, LivePlayActivity.class);
									intent.putExtra("id",courseId);
									intent.putExtra("liveUrl",liveUrl);
									intent.putExtra("title",title);
									context.startActivity(intent);
								}else{
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
								}


							} else if ("0".equals(state1)) {
								Intent intent = new Intent(context, LiveBroadCastDetailsActivity.class);
								intent.putExtra("fromPage","学生");
								intent.putExtra("liveId",courseId);
								context.startActivity(intent);
							}

						} else if ("1".equals(type)) {
							Intent intent = new Intent(context,VideoDetailsActiviy.class);
							intent.putExtra("fromPage","学生");
							intent.putExtra("videoId",courseId);
							context.startActivity(intent);
                        }else if("2".equals(type)){
                            Intent intent = new Intent(context,LineCourseDetailsActivity.class);
                            intent.putExtra("lineCourseId",courseId);
                            context.startActivity(intent);
                        }
					}
				});
			}else{
				vh.right_layout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}


	/**
	 * Stores the given list reference and calls notifyDataSetChanged, so getCount and getView run
	 * again against it.
	 */
	public void refreshData(List<CourseListBean.CourseListEntity> list){
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Holds one row's views: fields without a suffix belong to the left card, and fields ending in
	 * 1 belong to the right card.
	 */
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
}
