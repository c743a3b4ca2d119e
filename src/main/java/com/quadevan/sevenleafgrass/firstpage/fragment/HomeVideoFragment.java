/*
 * Shows a paged list of courses in a list view and lets the user like, collect, comment on and
 * share each one. Every request is an HTTP POST whose callback puts a Message on one Handler, so
 * all parsing and list changes happen in handleMessage. Fields link the steps of each action: a
 * row click stores the row's index in postion and its id in courseId, a request is sent, and on a
 * "200" reply the handler changes the counters of videoList at postion and redraws. Paging state
 * (pageIndex, isRefresh, isNonum, free) is shared by the first load, the filter callbacks from the
 * parent fragment and the pull-up loader. The adapter must be built before any reply arrives,
 * because the list reply calls adapter.refreshData.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bean.CourseListBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.quadevan.sevenleafgrass.guangchang.activity.AllCommentActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseDialog;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseFrament hooks: findViewByLayout supplies the layout, initData builds the adapter
 * and asks for the first page, and addListener connects the item clicks, the parent's filter
 * callbacks and the pull-up loader.
 */
public class HomeVideoFragment extends BaseFrament{

	/**
	 * Serves as both the list and the pull-up loader; the handler clears its load state on every
	 * message.
	 */
	@BindView(R.id.id_stickynavlayout_innerscrollview)
	PullUpLoadMoreListView lv_viode_list;

	/**
	 * Backing list shared by the adapter, the handler and the item click listener; pages are
	 * appended to it and counters are changed in place, and the adapter is always refreshed with
	 * this same list.
	 */
	private List<CourseListBean.CourseListEntity> videoList = new ArrayList<>();

	private CommonAdapter<CourseListBean.CourseListEntity> adapter;

	/**
	 * Share inputs, filled by the share button click just before the dialog opens and read by each
	 * share helper, so they always describe the last row whose share button was pressed.
	 */
	private String videoImg = "";
	private String title ="";
	private String content = "";
	private String url ="";

	/**
	 * 1-based page number sent as pageNumber. The pull-up loader raises it, a filter change resets
	 * it to 1, and a failed list request moves it back one page.
	 */
	private int pageIndex = 1;
	private int pageSize = 20 ;
	/**
	 * Set by the filter callbacks. The next successful list reply clears the old rows before
	 * adding new ones, then resets this flag.
	 */
	private boolean isRefresh;
	/**
	 * Becomes true once a page brings fewer than pageSize rows or no data; while it is true the
	 * pull-up loader only shows a toast. A successful refresh resets it.
	 */
	private boolean isNonum;
	/**
	 * Id of the course last acted on; shareAddnum sends it after a share completes, so it has to
	 * belong to the same row as postion.
	 */
	private String courseId = "";
	/**
	 * Filter value of the last list request, kept so that pull-up requests ask for the same
	 * filter.
	 */
	private String free = "";

	/**
	 * Message codes for the action replies; the list reply, the server error and the no-network
	 * case use the literals 1, 2 and 3.
	 */
	private static final int CANCEL_COLLECTION_VIDEO = 12;
	private static final int COLLECTION_VIDEO = 10;
	private static final int TWO_GET_VIDEO_LIST = 20;
	private static final int CODE_SHARE_OK = 30;
	private static final int USER_LIKE_COURSE = 14;
	private static final int CANCEL_USER_LIKE_COURSE = 16;

	/**
	 * Adapter position of the last row whose share, comment, collect or like button was clicked;
	 * each success branch in the handler updates videoList at this index.
	 */
	private int postion = 0;

	/**
	 * HTTP callbacks never touch the list directly; they post here, so every change to videoList
	 * and the adapter runs on this handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// This runs before the switch for replies and failures alike, so no request can leave
			// the loading indicator or the pull-up footer active.
			stopLoading();
			lv_viode_list.setLoadState(false);
			// String concatenation turns a null obj into the text "null", so the isEmpty checks
			// below catch only an empty body.
			String message = ""+msg.obj;
			switch (msg.what) {
				case 1:
					LogUtil.e("课程列表（首页）（动态）（类型）",message);
					if(!TextUtils.isEmpty(message)){
						Gson gson = new Gson();
						CourseListBean bean = gson.fromJson(message,CourseListBean.class);

						// The flag is compared as a string; any other value, or a missing one,
						// shows the server's msg as a toast.
						if("200".equals(bean.getFlag())){
							// The clear happens only after a good reply, so a failed refresh keeps
							// the old rows on screen.
							if(isRefresh){
								videoList.clear();
								isRefresh = false;
								isNonum = false;
							}
							// With pageSize 20, a page of 20 rows leaves isNonum false; a page of
							// 13 rows, or a null data list, sets it, and the next pull-up shows
							// the toast instead of sending a request.
							if(bean.getData() == null || bean.getData().size()<pageSize){
								isNonum = true;
							}

							if(bean.getData() != null && bean.getData().size()>0){
								List<CourseListBean.CourseListEntity> data = bean.getData();
								videoList.addAll(data);
							}
							// This also runs when the page is empty, so a refresh that returns no
							// rows still redraws the cleared list.
							adapter.refreshData(videoList);
						}else{
							ToastUtils.showToast(bean.getMsg(), 100);
						}
					}
					break;
				case COLLECTION_VIDEO:
					LogUtil.e("收藏视频",message);
					if(!TextUtils.isEmpty(message)){
						try {
							JSONObject obj = new JSONObject(message);
							String state = obj.getString("flag");
							String toastMsg = obj.getString("msg");
							if("200".equals(state)){  //成功
								// The count is changed only when it is already present: "5"
								// becomes "6" and the collect flag becomes "true". If the count is
								// empty, neither the count nor the flag changes, so the row stays
								// unchecked.
								if(!TextUtils.isEmpty(videoList.get(postion).getUserCollectNum())){
									int cnum = Integer.parseInt(videoList.get(postion).getUserCollectNum());
									videoList.get(postion).setUserCollectNum(""+(cnum+1));
									videoList.get(postion).setUserCollectIs("true");
									adapter.refreshData(videoList);
								}

							}else{
								ToastUtils.showToast(toastMsg, 100);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case CANCEL_COLLECTION_VIDEO:
					LogUtil.e("取消收藏视频",message);
					if(!TextUtils.isEmpty(message)){
						try {
							JSONObject obj = new JSONObject(message);
							String state = obj.getString("flag");
							String toastMsg = obj.getString("msg");
							if("200".equals(state)){  //成功
								// Reverses the collect branch: "6" becomes "5" and the flag
								// becomes "false", again only when a count is present.
								if(!TextUtils.isEmpty(videoList.get(postion).getUserCollectNum())){
									int cnum = Integer.parseInt(videoList.get(postion).getUserCollectNum());
									videoList.get(postion).setUserCollectNum(""+(cnum-1));
									videoList.get(postion).setUserCollectIs("false");
									adapter.refreshData(videoList);
								}
							}else{
								ToastUtils.showToast(toastMsg, 100);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case USER_LIKE_COURSE:
					LogUtil.e("用户点赞",message);
					if(!TextUtils.isEmpty(message)){
						try {
							JSONObject obj = new JSONObject(message);
							String state = obj.getString("flag");
							String toastMsg = obj.getString("msg");
							if("200".equals(state)){  //成功
								// Uses the same rule as collecting, applied to the like count and
								// like flag: "3" becomes "4" and the flag is set to "true".
								if(!TextUtils.isEmpty(videoList.get(postion).getUserLikesNum())){
									int num = Integer.parseInt(videoList.get(postion).getUserLikesNum());
									videoList.get(postion).setUserLikesNum(""+(num+1));
									videoList.get(postion).setUserLikesIs("true");
									adapter.refreshData(videoList);
								}

							}else{
								ToastUtils.showToast(toastMsg, 100);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case CANCEL_USER_LIKE_COURSE:
					LogUtil.e("用户取消点赞",message);
					if(!TextUtils.isEmpty(message)){
						try {
							JSONObject obj = new JSONObject(message);
							String state = obj.getString("flag");
							String toastMsg = obj.getString("msg");
							if("200".equals(state)){  //成功
								// Undoes a like: "4" becomes "3" and the flag becomes "false"; an
								// empty count leaves the row as it is.
								if(!TextUtils.isEmpty(videoList.get(postion).getUserLikesNum())){
									int num = Integer.parseInt(videoList.get(postion).getUserLikesNum());
									videoList.get(postion).setUserLikesNum(""+(num-1));
									videoList.get(postion).setUserLikesIs("false");
									adapter.refreshData(videoList);
								}

							}else{
								ToastUtils.showToast(toastMsg, 100);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Unlike the other actions, a reply other than "200" is ignored here without a
				// toast; success adds one to the share count of the row at postion.
				case CODE_SHARE_OK:
					LogUtil.e("视频分享",message);
					if(!TextUtils.isEmpty(message)){
						try {
							JSONObject obj = new JSONObject(message);
							String state = obj.getString("flag");
							if("200".equals(state)){  //成功
								if(!TextUtils.isEmpty(videoList.get(postion).getShareNum())){
									int snum = Integer.parseInt(videoList.get(postion).getShareNum());
									videoList.get(postion).setShareNum(""+(snum+1));
									adapter.refreshData(videoList);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Only list requests set arg1 to 1, so only they step the page back. For example,
				// a pull-up raises pageIndex from 2 to 3, the request fails, and pageIndex returns
				// to 2, so the next pull-up asks for page 3 again. Page 1 is never lowered.
				case 2:
					if(msg.arg1 == 1 && pageIndex > 1){
						pageIndex--;
					}
					ToastUtils.showToast("服务器异常", 100);
					break;
				// Uses the same rollback rule as the server error case, with a no-network toast
				// instead.
				case 3:
					if(msg.arg1 == 1 && pageIndex > 1){
						pageIndex--;
					}
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;

			}
		}
	};

	@Override
	public int findViewByLayout() {
		return R.layout.fragment_listview;
	}

	@Override
	public void initData() {
		super.initData();
		setMyAdapterData();
		getFirstPageVideo("1","");
	}

	/**
	 * convert fills one row from its entity. Each click listener captures that row's holder and
	 * entity, and copies the position and id into the shared fields before it sends a request.
	 */
	private void setMyAdapterData() {
		adapter = new CommonAdapter<CourseListBean.CourseListEntity>(getActivity(), videoList, R.layout.item_video) {

			@Override
			public void convert(final ViewHolder holder, final CourseListBean.CourseListEntity entity) {
				ImageView item_video_img = holder.getView(R.id.item_video_img);	//视频照片
				TextView item_video_name = holder.getView(R.id.item_video_name);		//视屏标题
				ImageView item_video_userimg = holder.getView(R.id.item_video_userimg);	//用户头像
				TextView item_video_username = holder.getView(R.id.item_video_username);	//用户名称
				TextView item_video_is_free = holder.getView(R.id.item_video_is_free);	//是否收费
				TextView item_video_look_number = holder.getView(R.id.item_video_look_number);	//观众数量
				TextView item_video_share = holder.getView(R.id.item_video_share);		//分享数量
				TextView item_video_comment = holder.getView(R.id.item_video_comment);	//评论数量
				final CheckedTextView item_video_collection = holder.getView(R.id.item_video_collection);	//收藏数量
				final CheckedTextView item_video_like = holder.getView(R.id.item_video_like);		//点赞数量

				GlideImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, entity.getHeadImg(), item_video_img);
				if(!TextUtils.isEmpty(entity.getName())){
					item_video_name.setText(entity.getName());
				}
				// The author's avatar and name appear only when the entity has a user id;
				// INVISIBLE keeps their space in the layout, so rows stay aligned.
				if(!TextUtils.isEmpty(entity.getSysUserId())){
					GlideImageLoadUtils.showImageViewToCircle(getActivity(),R.drawable.icon_default_head,entity.getSysUserPhoto(), item_video_userimg);
					if(!TextUtils.isEmpty(entity.getSysUserNickName())){
						item_video_username.setText(entity.getSysUserNickName());
					}
					item_video_userimg.setVisibility(View.VISIBLE);
					item_video_username.setVisibility(View.VISIBLE);
				}else{
					item_video_userimg.setVisibility(View.INVISIBLE);
					item_video_username.setVisibility(View.INVISIBLE);
				}
				// A free value of "0" shows the free label and the viewer count; any other value,
				// including null, shows the price (an empty price shows as ￥0) and the buyer count
				// instead.
				if("0".equals(entity.getFree())){
					item_video_is_free.setText("免费");
					item_video_is_free.setTextColor(getActivity().getResources().getColor(R.color.blue0b));
					if(TextUtils.isEmpty(entity.getLookNum())){
						item_video_look_number.setText("观看人数:"+"0人");
					}else{
						item_video_look_number.setText("观看人数:"+entity.getLookNum()+"人");
					}
				}else{
					if(TextUtils.isEmpty(entity.getBuyNum())){
						item_video_look_number.setText("购买人数:"+"0人");
					}else{
						item_video_look_number.setText("购买人数:"+entity.getBuyNum()+"人");
					}
					item_video_is_free.setTextColor(getActivity().getResources().getColor(R.color.red_ff));
					if(TextUtils.isEmpty(entity.getPrice())){
						item_video_is_free.setText("￥0");
					}else{
						item_video_is_free.setText("￥"+entity.getPrice());
					}

				}
				// Every counter falls back to "0" when its string is empty or null.
				if(TextUtils.isEmpty(entity.getShareNum())){		//分享数量
					item_video_share.setText("0");
				}else{
					item_video_share.setText(entity.getShareNum());
				}

				if(TextUtils.isEmpty(entity.getCouCommentsNum())){ //评论数量
					item_video_comment.setText("0");
				}else{
					item_video_comment.setText(entity.getCouCommentsNum());
				}
				if(TextUtils.isEmpty(entity.getUserCollectNum())){		//收藏数量
					item_video_collection.setText("0");
				}else{
					item_video_collection.setText(entity.getUserCollectNum());
				}
				if(TextUtils.isEmpty(entity.getUserLikesNum())){
					item_video_like.setText("0");
				}else{
					item_video_like.setText(entity.getUserLikesNum());
				}

				// Only the exact string "true" checks the box; null or any other text leaves it
				// unchecked, and the rebind resets recycled views.
				if("true".equals(entity.getUserCollectIs())){
					item_video_collection.setChecked(true);
				}else{
					item_video_collection.setChecked(false);
				}

				if("true".equals(entity.getUserLikesIs())){
					item_video_like.setChecked(true);
				}else{
					item_video_like.setChecked(false);
				}

				// The share fields are set before the dialog opens, because the share helpers and
				// shareAddnum read them later.
				item_video_share.setOnClickListener(new View.OnClickListener() {   //视频分享
					@Override
					public void onClick(View view) {
						postion = holder.getPosition();
						courseId = entity.getId();
						title = entity.getName();
						videoImg = entity.getHeadImg();
						content = "更多更好的优质视频尽在七色水滴...";
						url = "http://share.example/web/share/share.html?id=" + courseId;
						shareVideoDialog();
					}
				});

				// Opens the comment screen with the course id and its current comment count.
				item_video_comment.setOnClickListener(new View.OnClickListener() {    //评论
					@Override
					public void onClick(View view) {
						postion = holder.getPosition();
						Bundle bundle =new Bundle();
						bundle.putString("forumId",entity.getId());
						bundle.putString("comMentsNum",entity.getCouCommentsNum());
						bundle.putString("fromPage","课程");
						mystartActivity(AllCommentActivity.class,bundle);
					}
				});

				// The current checked state decides the request: checked sends a cancel, unchecked
				// sends a collect. The box does not toggle here; it changes only when a successful
				// reply updates the entity and the adapter redraws the row.
				item_video_collection.setOnClickListener(new View.OnClickListener() {   //收藏
					@Override
					public void onClick(View view) {
						postion = holder.getPosition();
						courseId = entity.getId();
						if(item_video_collection.isChecked()){
							cancelCollectionVideo(courseId);
						}else{
							collectionVideo(courseId);
						}
					}
				});

				// Works the same way as collecting: a checked box cancels the like, an unchecked
				// one likes the course, and the state changes only after a successful reply.
				item_video_like.setOnClickListener(new View.OnClickListener() {   //点赞
					@Override
					public void onClick(View view) {
						postion = holder.getPosition();
						courseId = entity.getId();
						if(item_video_like.isChecked()){
							cancelLikeCourse(courseId);
						}else{
							likeCourse(courseId);
						}

					}
				});
			}
		};
		lv_viode_list.setAdapter(adapter);
	}


	/** 课程分享  ------------------------------------------------*/
	private void shareVideoDialog(){
		// Opens a bottom dialog; each platform option starts its share and then closes the dialog,
		// while cancel only closes it.
		final AlertDialog dia = BaseDialog.creatDialog(getActivity(),R.layout.dialog_share,Gravity.BOTTOM);
		Window win = dia.getWindow();
		LinearLayout wechat = win.findViewById(R.id.share_wechat);
		LinearLayout wechatFriend = win.findViewById(R.id.share_wechat_friend);
		LinearLayout qq = win.findViewById(R.id.share_qq);
		LinearLayout QZone = win.findViewById(R.id.share_qzone);
		LinearLayout weiBo = win.findViewById(R.id.share_weibo);
		TextView cancel = win.findViewById(R.id.share_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dia.dismiss();
			}
		});
		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareWechat();
				dia.dismiss();
			}
		});
		wechatFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareMoments();
				dia.dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareQQ();
				dia.dismiss();
			}
		});
		QZone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareQzone();
				dia.dismiss();
			}
		});
		weiBo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareSina();
				dia.dismiss();
			}
		});
	}

	/** 新浪微博分享 ------------------------------------------------*/
	private void shareSina(){
		// This platform gets no separate link field, so the link is appended to the text.
		final Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(content + url);
		sp.setImageUrl(videoImg);  // 网络图片rul

		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		// Only a completed share reports back to the server; errors and cancels are ignored, so
		// the share count does not change for them.
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

				shareAddnum();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		weibo.share(sp);
	}

	/** QQ分享 ------------------------------------------------*/
	private void shareQQ(){
		// This platform takes the link as the title link, not as a page URL.
		final Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		sp.setImageUrl(videoImg);
		sp.setTitleUrl(url);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				shareAddnum();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		qq.share(sp);
	}

	/** QQ空间分享 ------------------------------------------------*/
	private void shareQzone(){

		// The same link is used for the title link, the site name and the site link.
		final Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(url);

		sp.setText(content);
		sp.setImageUrl(videoImg);

		sp.setSite(url);
		sp.setSiteUrl(url);
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				shareAddnum();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		qzone.share(sp);

	}

	/** 微信分享   ------------------------------------------------*/
	private void shareWechat(){

		final Platform.ShareParams sp = new Platform.ShareParams();
		// Sent as a web page share, so the url field is the link opened from the shared card.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);

		sp.setText(content);
		sp.setImageUrl(videoImg);
		sp.setUrl(url);

		Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

				shareAddnum();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		qzone.share(sp);
	}

	/** 微信朋友圈 ------------------------------------------------*/
	private void shareMoments(){
		final Platform.ShareParams sp = new Platform.ShareParams();
		// Uses the same web page parameters as the chat share, but sends them to the moments
		// platform.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);

		sp.setText(content);
		sp.setImageUrl(videoImg);
		sp.setUrl(url);

		Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

				shareAddnum();
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		qzone.share(sp);
	}

	@Override
	public void addListener() {
		super.addListener();

		// Opens the details screen with request code 101 and at once adds one to the local viewer
		// or buyer count, for example "9" becomes "10". The row is redrawn only when
		// onActivityResult runs.
		lv_viode_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("fromPage","首页视频");
				// arg2 is used directly as the index into videoList.
				bundle.putString("videoId",videoList.get(arg2).getId());
				mystartActivityForResult(VideoDetailsActiviy.class,bundle,101);
				// an empty count is shown as 0 in the list
				if("0".equals(videoList.get(arg2).getFree())){
					String lookNum = videoList.get(arg2).getLookNum();
					videoList.get(arg2).setLookNum(""+((TextUtils.isEmpty(lookNum) ? 0 : Integer.parseInt(lookNum))+1));
				}else{
					String buyNum = videoList.get(arg2).getBuyNum();
					videoList.get(arg2).setBuyNum(""+((TextUtils.isEmpty(buyNum) ? 0 : Integer.parseInt(buyNum))+1));
				}

			}
		});

		((FirstPageFragment)getParentFragment()).setOnRefreshListener1(new FirstPageFragment.RefreshListener1() {
			// Requires the parent to be a FirstPageFragment, or the cast throws. Both filter
			// choices restart at page 1 with isRefresh set, so the reply replaces the list.
			@Override
			public void ChooseVideoFreeList(String type, String free) {  //免费
				pageIndex = 1;
				isRefresh = true;
				getFirstPageVideo(type, free);
			}

			@Override
			public void ChooseVideoChargeList(String type, String free) {   //收费
				pageIndex = 1;
				isRefresh =true;
				getFirstPageVideo(type, free);
			}
		});

		lv_viode_list.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// After a short last page, no request is sent; the footer is cleared and a
				// no-more-content toast shows after 100 ms.
				if (!isNonum) {
					// After a refresh that has not come back, the pull-up asks for page 1 again.
					pageIndex = isRefresh ? 1 : pageIndex + 1;
					// Reuses the free filter stored by the previous list request.
					getFirstPageVideo("1",free);

				} else {
					lv_viode_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							lv_viode_list.setLoadState(false);

							ToastUtils.showToast("无更多加载内容", 100);

						}
					}, 100);
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(101==requestCode){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		if(!isVisible){
			lv_viode_list.setSelection(0);
		}
	}


	/**
	 * Reports one share of courseId to the server; the reply goes to CODE_SHARE_OK. Failures use
	 * codes 2 and 3 without arg1, so pageIndex is not changed.
	 */
	private void shareAddnum(){
		startLoading();
		String[] keypass = {"courseId"};
		String[] valuepass = {courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/updateShareNum",keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {

				Message msg = handler.obtainMessage();
				msg.what = CODE_SHARE_OK;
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

	// 获取首页视频列表（免费，收费...）  -----------------------------
	private void getFirstPageVideo(String type,String free){
		// The filter is stored before the request; pageIndex is read at call time, so callers must
		// set it first.
		this.free = free;
		startLoading();
		// Keys and values are parallel arrays: the key at each index pairs with the value at the
		// same index.
		String[] keypass ={"type","free","pageNumber","pageSize"};
		String[] valuepass ={type,free,""+pageIndex,""+pageSize};
		LogUtil.e("是否付费","free="+free);
		LogUtil.e("类型","type="+type);
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/queryByPage",keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
				// arg1 = 1 marks this as a list request, so the handler knows to step pageIndex
				// back.
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
		});
	}

	//收藏
	private void collectionVideo(String courseId){
		// Sends the course id as "id"; success goes to COLLECTION_VIDEO, and failures go to codes
		// 2 and 3 without arg1.
		startLoading();
		String[] key = {"id"};
		String[] value = {courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/noTourist/collectCourse",key,value,new HttpConnectUtil.HttpCallbackListener(){

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = COLLECTION_VIDEO;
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

	//取消收藏视频
	private void cancelCollectionVideo(String courseId){
		// Same request shape as collecting; its reply lowers the collect count in the handler.
		startLoading();
		String[] key = {"id"};
		String[] value = {courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/noTourist/cellCollectCourse",key,value,new HttpConnectUtil.HttpCallbackListener(){
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CANCEL_COLLECTION_VIDEO;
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

	//用户点赞
	private void likeCourse(String courseId){
		// Same request shape; success goes to USER_LIKE_COURSE, which raises the like count.
		startLoading();
		String[] key = {"id"};
		String[] value = {courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/noTourist/likeCourse",key,value,new HttpConnectUtil.HttpCallbackListener(){
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = USER_LIKE_COURSE;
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

	//取消点赞
	private void cancelLikeCourse(String courseId){
		// Same request shape; success goes to CANCEL_USER_LIKE_COURSE, which lowers the like
		// count.
		startLoading();
		String[] key = {"id"};
		String[] value = {courseId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/app/api/auth/course/noTourist/cellLikeCourse",key,value,new HttpConnectUtil.HttpCallbackListener(){

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CANCEL_USER_LIKE_COURSE;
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
