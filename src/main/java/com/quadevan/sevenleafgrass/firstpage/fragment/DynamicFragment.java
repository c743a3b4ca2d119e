/*
 * Shows a teacher's feed of live broadcasts (type "0") and offline courses (type "2") in a pull-up
 * list, fetched by a POST that sends the fragment's "teacherId" argument. Each row's action button
 * gets a label from the entry's state, and the click handler then picks the action by reading that
 * label back. Every network call, including follow, unfollow and free sign-up, reports through
 * callbacks that post a Message to one shared Handler. The Handler updates the UI and, after a
 * successful action, clears the list and fetches the whole feed again. The feed is also fetched
 * each time the fragment becomes visible and after returning from the purchase screen with request
 * code 101.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.TeacherDynamicBean;
import com.bean.TeacherDynamicBean.TeacherDynamicEntity;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.BuyTeacherVideoActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.info.Constants;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class supplies the layout through findViewByLayout and then calls initData and
 * addListener; it also provides startLoading, stopLoading, mystartActivity and the visibility
 * callback used below.
 */
public class DynamicFragment extends BaseFrament {
	
	@BindView(R.id.id_stickynavlayout_innerscrollview)
	PullUpLoadMoreListView myListView;
	/**
	 * Built once in setAdadpterData, so initData must run before any Handler message reaches
	 * refreshData or notifyDataSetChanged.
	 */
	private CommonAdapter<TeacherDynamicEntity> adapter;
	/**
	 * The item-click listener reads rows from this field by position, so it must point at the same
	 * entries the adapter shows; the Handler replaces it on every successful fetch.
	 */
	private List<TeacherDynamicEntity> list = new ArrayList<TeacherDynamicEntity>();
	/**
	 * Shared by every row: convert points it at the banner of the row being bound, and setBanner
	 * acts on whatever it points to at that moment, so setBanner is only valid right after that
	 * assignment within convert.
	 */
	private MZBannerView viewPager;

	/**
	 * Message.what codes for the three action replies; 1, 2 and 3 are used for a feed reply, a
	 * request error and no network.
	 */
	private static final int FOLLOW_LIVE = 10;
	private static final int CANCEL_FOLLOW = 12;
	private static final int IMMEDIATELY_SIGN_UP = 14;

	@Override
	public int findViewByLayout() {
		return R.layout.fragment_listview;
	}

	@Override
	public void initData() {
		super.initData();
		// The list is shown as soon as data setup starts, even while the first fetch is still
		// pending and the list is empty.
		myListView.setVisibility(View.VISIBLE);
		
		setAdadpterData();
	}

	private void setAdadpterData() {
		adapter = new CommonAdapter<TeacherDynamicEntity>(getActivity(), list,
				R.layout.item_browse_records) {
			@SuppressLint("SetTextI18n")
			@Override
			public void convert(ViewHolder holder,
					final TeacherDynamicEntity entity) {
				ImageView userHeadImg = (ImageView) holder
						.getView(R.id.item_browse_records_headimg);
				TextView nickName = (TextView) holder
						.getView(R.id.item_browse_records_username);
				TextView creatTime = (TextView) holder
						.getView(R.id.item_browse_records_createtime);
				final TextView tvBtn = (TextView) holder
						.getView(R.id.item_browse_records_btn);
				TextView tvTitle = (TextView) holder.getView(R.id.item_browse_records_title);
				TextView tvStartTime = (TextView) holder.getView(R.id.item_browse_records_play_time);
				TextView tvSpendTime = (TextView) holder.getView(R.id.item_browse_records_spend_time);
				TextView tvIntroduce = (TextView) holder.getView(R.id.item_browse_records_play_introduce);
				// Reassigns the shared banner field to this row's view, which later steps of this
				// call and setBanner rely on.
				viewPager = (MZBannerView) holder.getView(R.id.id_viewpager);
				ImageView img = (ImageView) holder.getView(R.id.item_browse_records_play_img);
				TextView browseNum = (TextView) holder.getView(R.id.item_browse_records_browse_num);		//浏览量
				TextView memberPrice = (TextView) holder.getView(R.id.item_browse_records_member_price);	//会员价格

				// The single play image is hidden for every row; pictures appear only through the
				// banner.
				img.setVisibility(View.GONE);

				String free = entity.getFree();
				// For live rows the button label comes from state: "2" gives enter-live, "1" gives
				// ended, "0" gives follow or unfollow depending on whether getUserAttUserIs is
				// "true".
				if ("0".equals(entity.getType())) {
					if ("2".equals(entity.getState())) {//正在直播
						tvBtn.setText("进入直播");
						tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
						tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
						tvBtn.setVisibility(View.VISIBLE);
					} else if ("1".equals(entity.getState())) { //直播已结束
						tvBtn.setText("直播已结束");
						tvBtn.setTextColor(getResources().getColor(R.color.gray_5f));
						tvBtn.setBackgroundResource(R.drawable.circle_btn_gray5f);
						tvBtn.setVisibility(View.VISIBLE);
					} else if ("0".equals(entity.getState())) { //未开播，（关注：true已经关注了，false未关注）
						tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
						tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
						tvBtn.setVisibility(View.VISIBLE);
						String userAttUserIs = entity.getUserAttUserIs();
						if ("true".equals(userAttUserIs)) {
							tvBtn.setText("取消关注");
						}else {
							tvBtn.setText("关注直播");
						}
					}
					holder.setViewVisible(R.id.item_browse_records_play_time,true);
					if (!TextUtils.isEmpty(entity.getCreateDate())) {		//开播时间
						tvStartTime.setText("开播时间:" + entity.getCreateDate());
					}

					StringBuilder sb1 = new StringBuilder();
					// Time is a minute count, so "90" gives 1 hour and 30 minutes, and a follower
					// count of "12" then yields "预计时长:1小时30分钟" plus four tabs and "12人已关注". A
					// non-numeric value makes parseInt throw NumberFormatException.
					if (!TextUtils.isEmpty(entity.getTime()) && !"0".equals(entity.getTime())) {			//预计时间
						int minutes = Integer.parseInt(entity.getTime());
						int hour = minutes / 60;
						int minute = minutes % 60;
						int seconds = (minutes * 60) % 60;
						StringBuilder sbs = new StringBuilder();
						if (hour>0) {
							sbs.append(hour+"小时");
						}
						if (minute>0) {
							sbs.append(minute+"分钟");
						}
						if (((minutes * 60) % 60) >0) {
							sbs.append(seconds+"秒");
						}
						sb1.append("预计时长:" + sbs.toString());
					}else {
						sb1.append("预计时长：0分钟");
					}
					if (!TextUtils.isEmpty(entity.getAttNum())) {		//关注人数
						sb1.append("\t\t\t\t"+entity.getAttNum()+"人已关注");
					}
					tvSpendTime.setText(sb1.toString());
					// When the signed-in user id matches the row's publisher, the button is
					// hidden; the user id defaults to "", which matches only an empty publisher
					// id.
					String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
					if (u_id.equals(entity.getSysUserId())) {
						tvBtn.setVisibility(View.GONE);
					}else {
						tvBtn.setVisibility(View.VISIBLE);
					}

				} else if ("2".equals(entity.getType())) {

					// For offline courses, free is "0" and gets the sign-up label; any other
					// value, including null, gets the buy label.
					if ("0".equals(free)) {		//免费
						tvBtn.setText("立即报名");
						tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
						tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
					}else {
						tvBtn.setText("立即购买");
						tvBtn.setTextColor(getResources().getColor(R.color.blue0b));
						tvBtn.setBackgroundResource(R.drawable.circle_edittext_bg_blue);
					}
					String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
					// The button is shown only when the row belongs to someone else and getIsApply
					// is exactly "false"; "true", null or any other value hides it.
					if (u_id.equals(entity.getSysUserId()) || !"false".equals(entity.getIsApply())) {
						tvBtn.setVisibility(View.GONE);
					}else {
						tvBtn.setVisibility(View.VISIBLE);
					}

					img.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);

					tvSpendTime.setCompoundDrawables(null, null, null, null);
					if (!TextUtils.isEmpty(entity.getCouHourNum())) {		//总时长
						// Builds text such as "总课时：8(A至B)" from the hour count and the begin and
						// end fields, concatenated as-is, so a null begin or end prints as "null".
						tvSpendTime.setText("总课时："+entity.getCouHourNum()+"("+entity.getCouHourBegin()+"至"+entity.getCouHourEnd()+")");
					}
				}

				GlideImageLoadUtils.showImageViewToCircle(getActivity(),
						R.drawable.icon_default_head, entity.getSysUserPhoto(), userHeadImg);
				if (!TextUtils.isEmpty(entity.getSysUserNickName())) {
					nickName.setText(entity.getSysUserNickName());
				} else {
					nickName.setText("暂未设置");
				}
				if (!TextUtils.isEmpty(entity.getCreateDate())) {
					creatTime.setText(entity.getCreateDate());
				}
				// The title joins the course type in corner brackets with the name, e.g. type "A"
				// and name "B" give "【A】B"; either part is skipped when empty.
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(entity.getCouTypeName())) {
					sb.append("【"+entity.getCouTypeName()+"】");
				}
				if (!TextUtils.isEmpty(entity.getName())) {
					sb.append(entity.getName());
				}
				tvTitle.setText(sb.toString());

				if (!TextUtils.isEmpty(entity.getDetails())) {
					tvIntroduce.setText(entity.getDetails());
				}
				if (!TextUtils.isEmpty(entity.getLookNum())) {
					browseNum.setText("浏览量:"+entity.getLookNum());
				}else {
					browseNum.setText("浏览量:0");
				}
				if ("0".equals(free)) {		//免费
					memberPrice.setText("免费");
				}else {
					// The discount price is parsed and shown with two decimals, so "12.5" becomes
					// "￥12.50" in red; a non-numeric value makes parseFloat throw.
					if (!TextUtils.isEmpty(entity.getDiscountPrice())) {		//会员价格
						float discountPrice = Float.parseFloat(entity.getDiscountPrice());
						String memberPriceText = String.format("%.2f", discountPrice);		//保留两位小数
						memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥"+memberPriceText+"</font>"));
					}else {
						memberPrice.setText(Html.fromHtml("会员价：<font color='#fe4a4a'>￥0</font>"));
					}
				}


				// Set again on every bind so the listener captures this row's entity and free
				// value and not those of a recycled view.
				tvBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String courseId = entity.getId();
						if ("0".equals(entity.getType())) {
							// The action is chosen by comparing the button's current text with the
							// labels set above, so any label change must be made in both places.
							if ("取消关注".equals(""+tvBtn.getText())) {

								cancelFollow(courseId);
							}else if ("关注直播".equals(""+tvBtn.getText())) {
								followCourse(courseId);
							}else if ("进入直播".equals(""+tvBtn.getText())) {
								String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
								// Entering your own live broadcast is refused; with no stored user
								// id the login screen opens in its place.
								if (u_id.equals(entity.getSysUserId())) {

									ToastUtils.showToast("当前为自己的直播不能查看", 100);
								}else {
									if (!TextUtils.isEmpty(u_id)) {
										Intent intent = new Intent(getActivity(), LivePlayActivity.class);
										intent.putExtra("id",entity.getId());
										intent.putExtra("liveUrl",entity.getRtmpUrl() );
										intent.putExtra("title",entity.getName());
										startActivity(intent);
									}else {
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivity(intent);
									}
								}
							}else if("直播已结束".equals(""+tvBtn.getText())){
								Bundle bundle = new Bundle();
								bundle.putString("fromPage", "学生");
								bundle.putString("liveId", entity.getId());
								mystartActivity(LiveBroadCastDetailsActivity.class, bundle);
							}
						}else if ("2".equals(entity.getType())) {

							if ("0".equals(free)) {		//免费
								//立即报名
								ImmediatelySignUp(courseId);
							}else {
								//立即购买
								Intent intent = new Intent(getActivity(), BuyTeacherVideoActivity.class);
								intent.putExtra("courseId",entity.getId() );
								intent.putExtra("fromPage","线下课程");
								// Request code 101 is matched in onActivityResult to reload the
								// feed after the purchase screen returns.
								startActivityForResult(intent, 101);
							}
						}
					}
				});

				// getHeadImg holds comma-separated image URLs; each piece becomes one banner page.
				if (!TextUtils.isEmpty(entity.getHeadImg())) {
					viewPager.setVisibility(View.VISIBLE);
					// The listeners are cleared before the new ones are set because the banner
					// view may have been bound to another row earlier.
					viewPager.addPageChangeLisnter(null);
					viewPager.setBannerPageClickListener(null);
					viewPager.setIndicatorVisible(false);
					final String[] imgs = entity.getHeadImg().split(",");
					List<String> bannerUri = new ArrayList<>();
					bannerUri.clear();
					for (int i = 0; i < imgs.length; i++) {

						bannerUri.add(imgs[i]);
					}
					viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
						@Override
						public void onPageClick(View view, int i) {
							// The click passes the whole URL array and the tapped page index so
							// the zoom screen can open on that image.
							String[] imgurls = imgs;
							Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("index", i);
							bundle.putStringArray("image",imgurls);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					// When no URL was collected, three placeholder entries from initImg are shown.
					if (bannerUri.size() > 0) {
						setBanner(bannerUri);
					}else {
						setBanner(initImg());
					}

				}else {
					// Rows without images clear the click listener and hide the banner so a
					// recycled view does not keep the last row's pictures.
					viewPager.setBannerPageClickListener(null);
					viewPager.setVisibility(View.GONE);
				}

			}

		};
		myListView.setAdapter(adapter);
	}

	// Placeholder banner images built from a drawable resource id
	private ArrayList<String> initImg(){
		ArrayList<String> mImageUrls = new ArrayList<>();
		// Each entry is Constants.LOAD_DRA followed by the same id string, so all three pages load
		// the same image.
		String mImageUrl = Constants.LOAD_DRA+"2130837591";
		mImageUrls.add(mImageUrl);
		mImageUrl = Constants.LOAD_DRA+"2130837591";
		mImageUrls.add(mImageUrl);
		mImageUrl = Constants.LOAD_DRA+"2130837591";
		mImageUrls.add(mImageUrl);
		return mImageUrls;
	}

	private void setBanner(final List<String> imgs) {
		// Replaces the current banner's pages with the given list, one BannerViewHolder per page.
		viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
			@Override
			public BannerViewHolder createViewHolder() {
				return new BannerViewHolder();
			}
		});
		// With three or more pages the pager is placed on index 1 before it starts.
		if (imgs.size()>2) {
			viewPager.getViewPager().setCurrentItem(1);
		}
		// Starts the banner's own paging after the pages are set.
		viewPager.start();
	}

	/**
	 * Keeps the views found in createView so onBind can load each page's URL into them without
	 * looking them up again.
	 */
	private class BannerViewHolder implements MZViewHolder<String> {
		private ImageView mImageView;
		private CardView card;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
			mImageView = (ImageView) view.findViewById(R.id.remote_item_image);
			card = (CardView) view.findViewById(R.id.card);
			return view;
		}

		@Override
		public void onBind(Context context, int i, String url) {

			// Loads the URL into a rounded image with ic_stub as placeholder, then sets the card
			// to no elevation and a radius of 8.
			GlideImageLoadUtils.showImageViewToRound(context, R.drawable.ic_stub, url, mImageView);
			card.setCardElevation(0);
			card.setRadius(8);
		}
	}

	@Override
	public void addListener() {
		super.addListener();
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Tapping one of your own rows only shows a toast; a stored user id of "" matches
				// only rows with an empty publisher id.
				String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
				if (u_id.equals(list.get(arg2).getSysUserId())) {
					ToastUtils.showToast("当前为自己课程不能查看", 100);
				}else {
					String type = list.get(arg2).getType();
					String courseId = list.get(arg2).getId();
					// Live rows in state "2" open playback, or the login screen when no user id is
					// stored; states "0" and "1" open the broadcast details; any other state does
					// nothing.
					if ("0".equals(type)) {
						String state = list.get(arg2).getState();
						if ("2".equals(state)) {
							if (!TextUtils.isEmpty(u_id)) {
								Intent intent = new Intent(getActivity(), LivePlayActivity.class);
								intent.putExtra("id",list.get(arg2).getId());
								intent.putExtra("liveUrl",list.get(arg2).getRtmpUrl() );
								intent.putExtra("title",list.get(arg2).getName());
								startActivity(intent);
							}else {
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
							}
						}else if ("0".equals(state) || "1".equals(state)) {
							Bundle bundle = new Bundle();
							bundle.putString("fromPage", "学生");
							bundle.putString("liveId", courseId);
							mystartActivity(LiveBroadCastDetailsActivity.class, bundle);
						}
					}else if ("2".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putString("lineCourseId", courseId);
						mystartActivity(LineCourseDetailsActivity.class, bundle);
					}
				}
			}
		});

		myListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {

				// No further page is requested; the listener only resets the list's loading state.
				myListView.setLoadState(false);
			}
		});

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Every reply, including errors, ends the loading indicator started by the request
			// method.
			stopLoading();
			// The result is concatenated with "" so msg.obj never reaches the parsers as null;
			// error messages carry no obj and become "null", which cases 2 and 3 ignore.
			String result = ""+msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("老师详情——动态", result);
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					TeacherDynamicBean bean = gson.fromJson(result,TeacherDynamicBean.class);
					// Only flag "200" replaces the list; any other flag shows the server's msg and
					// leaves the current rows in place.
					if ("200".equals(bean.getFlag())) {
						list = bean.getData();
						adapter.refreshData(list);
					}else {
						ToastUtils.showToast(bean.getMsg(), 100);
					}

				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			case FOLLOW_LIVE:
				LogUtil.e("关注直播", result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						String state = obj.getString("flag");
						String toastMsg = obj.getString("msg");
						if ("200".equals(state)) {
							// A successful follow clears the rows and fetches the whole feed
							// again, so the button label comes from server state rather than local
							// toggling.
							list.clear();
							adapter.notifyDataSetChanged();
							getTeachersDynamic();
							ToastUtils.showToast(toastMsg, 100);
						}else {
							ToastUtils.showToast(toastMsg, 100);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case CANCEL_FOLLOW:
				LogUtil.e("取消关注", result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						String state = obj.getString("flag");
						String toastMsg = obj.getString("msg");
						if ("200".equals(state)) {
							list.clear();
							adapter.notifyDataSetChanged();
							getTeachersDynamic();
							ToastUtils.showToast(toastMsg, 100);
						}else {
							ToastUtils.showToast(toastMsg, 100);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case IMMEDIATELY_SIGN_UP:
				LogUtil.e("立即报名（免费的线下课程）", result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						String state = obj.getString("flag");
						String toastMsg = obj.getString("msg");
						if ("200".equals(state)) {
							// After a free sign-up the feed is reloaded so the row's apply state,
							// and with it the button's visibility, comes from the server.
							list.clear();
							adapter.notifyDataSetChanged();
							getTeachersDynamic();
							ToastUtils.showToast(toastMsg, 100);
						}else {
							ToastUtils.showToast(toastMsg, 100);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		};
	};

	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// The feed is fetched each time the fragment becomes visible, replacing whatever was
		// shown.
		if (isVisible) {

			getTeachersDynamic();
		}
	}

	private void getTeachersDynamic() {
		startLoading();
		// Requires the fragment to be created with an arguments Bundle holding "teacherId";
		// without arguments getArguments returns null and this line throws.
		String teacherId = getArguments().getString("teacherId");
		String[] keypass = new String[]{"id"};
		String[] valuepass = new String[]{teacherId};
		LogUtil.e("id","teacherId="+teacherId);
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/userDynamic", keypass, valuepass,new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				// Each callback only posts a Message; parsing and UI changes happen in the
				// Handler.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				// Errors and no-network share codes 2 and 3 across all requests, so the Handler
				// cannot tell which request failed.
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
	
	private void followCourse(String courseId) {
		startLoading();
		
		// Follow and unfollow send the course id under "id", while sign-up uses "courseId".
		String[] key = new String[]{"id"};
		String[] value = new String[]{courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/attCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = FOLLOW_LIVE;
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
	
	private void cancelFollow(String courseId) {
		startLoading();
		
		String[] key = new String[]{"id"};
		String[] value = new String[]{courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellAttCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CANCEL_FOLLOW;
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
	
	private void ImmediatelySignUp(String courseId) {
		startLoading();
		
		String[] key = new String[]{"courseId"};
		String[] value = new String[]{courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/applyOfflineCourse", key, value, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = IMMEDIATELY_SIGN_UP;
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 101 reloads the feed, whatever the result code.
		if (requestCode == 101) {
			getTeachersDynamic();
		}
	}
}
