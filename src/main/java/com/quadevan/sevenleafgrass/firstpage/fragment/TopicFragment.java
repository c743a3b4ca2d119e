/*
 * Shows a list of forum topic posts for one user id and lets the viewer open, delete, or follow or
 * unfollow the poster of each post. The "page" argument decides which row buttons appear and how
 * an empty result looks. Each network call runs through HttpConnectUtil and reports back by
 * posting a Message to the shared handler, keyed by a numeric code. The handler parses the reply,
 * stops the loading indicator and refreshes the adapter. Every successful change triggers a fresh
 * list request. The list is also refetched whenever the fragment becomes visible and when the
 * detail screen returns with request code 101.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.TopicHallListBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picgridview.NineGridLayout;
import com.yu.picgridview.NineGridTestLayout;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;
import com.yu.view.PullUpLoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态话题页
 */

public class TopicFragment extends BaseFrament {
    /**
     * Message codes for the handler. They share one switch with the literal codes 1 (list reply),
     * 2 (request error) and 3 (no network), so any new code must differ from all six.
     */
    private static final int CANCEL_FOLLOW = 12;
    private static final int DELETE_TOPIC = 14;
    private static final int FOLLOW_TEACHER = 10;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    PullUpLoadMoreListView myListView;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Backing list given to the adapter when it is built. The handler replaces it with each
     * non-empty reply, and the item click listener reads it by position, so both must see the same
     * contents.
     */
    private List<TopicHallListBean.TopicHallListEntity> list = new ArrayList<>();
    private CommonAdapter<TopicHallListBean.TopicHallListEntity> adapter;
    /**
     * Sent as the "id" parameter of every list request, whatever the page label is.
     */
    private String teacherId = "";
    /**
     * Label passed in by the host that selects the row buttons and the empty-state handling; it is
     * compared against fixed Chinese strings.
     */
    private String page = "";

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initData() {
        super.initData();
        myListView.setVisibility(View.VISIBLE);
        page = getArguments().getString("page");
        teacherId = getArguments().getString("teacherId");
        setMyAdapterData(page);
    }

    /**
     * The page value is passed as a parameter and captured by convert, so every row uses the label
     * that was read in initData.
     */
    private void setMyAdapterData(final String page) {
        adapter = new CommonAdapter<TopicHallListBean.TopicHallListEntity>(getActivity(), list, R.layout.item_topic) {
            @Override
            public void convert(ViewHolder holder, final TopicHallListBean.TopicHallListEntity entity) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.item_topic_headimg);
                TextView tvUserName = (TextView) holder.getView(R.id.item_topic_username);
                final TextView tvCreateTime = (TextView) holder.getView(R.id.item_topic_createtime);
                final TextView tvFollowTeacher = (TextView) holder.getView(R.id.item_topic_follow_teacher);
                ImageView delete = (ImageView) holder.getView(R.id.item_topic_delete);

                TextView tvType = (TextView) holder.getView(R.id.item_topic_type);
                TextView tvTitle = (TextView) holder.getView(R.id.item_topic_title);
                TextView tvIntroduce = (TextView) holder.getView(R.id.item_topic_introduce);
                ImageView imgTopic1 = (ImageView) holder.getView(R.id.item_topic_img1);
                ImageView imgTopic2 = (ImageView) holder.getView(R.id.item_topic_img2);
                ImageView imgTopic3 = (ImageView) holder.getView(R.id.item_topic_img3);
                TextView tvBrowseNum = (TextView) holder.getView(R.id.item_topic_browse_num);
                TextView tvCommentNum = (TextView) holder.getView(R.id.item_topic_comment_num);
                NineGridTestLayout nineGird = (NineGridTestLayout) holder.getView(R.id.layout_nine_grid);

                // For example, page "我的发布" shows delete and hides follow. On the hall, community
                // and hot pages, authors with userType "1" get the follow button. Every other page
                // hides both buttons.
                if ("我的发布".equals(page)) {
                    delete.setVisibility(View.VISIBLE);
                    tvFollowTeacher.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.GONE);
                    if ("话题大厅".equals(page) || "社区话题".equals(page) || "热门帖".equals(page)) {
                        if ("1".equals(entity.getSysUser().getUserType())) {
                            //1是老师
                            tvFollowTeacher.setVisibility(View.VISIBLE);
                            String isAtt = entity.getSysUser().getAttUserIs();
                            // Only the exact string "false" shows the follow text. Null or any
                            // other value shows the unfollow text.
                            if ("false".equals(isAtt)) {
                                tvFollowTeacher.setText("+关注");
                            } else {
                                tvFollowTeacher.setText("取消关注");
                            }
                        } else {
                            tvFollowTeacher.setVisibility(View.GONE);
                        }
                    } else {
                        tvFollowTeacher.setVisibility(View.GONE);
                    }
                }

                // entity.getSysUser() and, further down, entity.getForumType() are dereferenced
                // without checks, so the reply must include both objects for every post.
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUser().getPhoto(), userHeadImg);
                if (TextUtils.isEmpty(entity.getSysUser().getNickName())) {
                    tvUserName.setText("暂未设置");
                } else {
                    tvUserName.setText(entity.getSysUser().getNickName());
                }
                if (!TextUtils.isEmpty(entity.getCreateDate())) {
                    tvCreateTime.setText(entity.getCreateDate());
                }
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(entity.getForumType().getName())) {
                    tvType.setText("#" + entity.getForumType().getName() + "#");
                }
                if (!TextUtils.isEmpty(entity.getForumType().getColor())) {
                    // The color string must be in a form Color.parseColor accepts, such as
                    // "#RRGGBB".
                    tvType.setTextColor(Color.parseColor(entity.getForumType().getColor()));
                }
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    tvTitle.setText(entity.getTitle());
                }
                if (!TextUtils.isEmpty(entity.getContent())) {
                    tvIntroduce.setText(entity.getContent());
                }

                // Images arrive as one comma-separated string. For example, "a.jpg,b.jpg" splits
                // into two URLs, and the grid shows two cells.
                final String imgs = entity.getImg();
                if (!TextUtils.isEmpty(imgs)) {
                    String[] imgurls = imgs.split(",");
                    List<String> list = Arrays.asList(imgurls);
                    nineGird.setVisibility(View.VISIBLE);
                    nineGird.setUrlList(list);

                } else {
                    nineGird.setVisibility(View.GONE);
                }
                // The click listener splits the same captured string again, so the tapped index
                // lines up with the array sent to the zoom screen.
                nineGird.setImageOnClickListener(new NineGridLayout.ImageOnClickListener() {
                            @Override
                            public void imageOnclick(View view, int index) {
                                String[] imgurls = imgs.split(",");
                                Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", index);
                                bundle.putStringArray("image", imgurls);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }
                );

                // Counts are kept as strings. A missing or empty value is shown as 0.
                if (!TextUtils.isEmpty(entity.getLookNum())) {
                    tvBrowseNum.setText("浏览量:" + entity.getLookNum());
                } else {
                    tvBrowseNum.setText("浏览量:0");
                }

                if (!TextUtils.isEmpty(entity.getComMentsNum())) {
                    tvCommentNum.setText(entity.getComMentsNum());
                } else {
                    tvCommentNum.setText("0");
                }

                //删除当前的帖子
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showDialog("删除后该帖评论将不存在，", "确定删除该帖?", getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DeleteTopic(entity.getId());
                            }
                        });
                    }
                });

                //关注老师
                tvFollowTeacher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userid = entity.getSysUser().getId();
                        // The action is chosen from the button's current text, not from the
                        // entity. A successful follow or unfollow refetches the list, and the text
                        // is then rebound from the server's attUserIs.
                        String isAtt = tvFollowTeacher.getText() + "";
                        if ("+关注".equals(isAtt)) {
                            //关注老师
                            followTeacher(userid);
                        } else {
                            //取消关注
                            cancelFollow(userid);
                        }
                    }
                });
            }
        };
        myListView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        //点击跳转到动态详情页
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(position).getId());
                mystartActivityForResult(TopicDetailsActivity.class, bundle, 101);
            }
        });

        //加载更多
        myListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                myListView.setLoadState(false);
            }
        });
    }

    //获取我的发帖数据
    private void getMyPostTopic() {
        // Paired with stopLoading in the handler, which runs for every message code while an
        // activity is attached.
        startLoading();
        String[] keypass = {"id"};
        String[] valuepass = {teacherId};
        // Only the success path puts the reply in msg.obj. Error and no-network messages carry no
        // payload.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/userForum", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    //关注老师
    private void followTeacher(String userid) {
        // Follows the same flow as getMyPostTopic, but a success reply is routed to case
        // FOLLOW_TEACHER; errors reuse codes 2 and 3.
        startLoading();
        String[] key = {"id"};
        String[] value = {userid};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = FOLLOW_TEACHER;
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

    //取消关注
    private void cancelFollow(String userid) {
        // Same flow again, with the success reply routed to case CANCEL_FOLLOW.
        startLoading();
        String[] key = {"id"};
        String[] value = {userid};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    //删除话题
    private void DeleteTopic(String topicId) {
        // Same flow again, with the success reply routed to case DELETE_TOPIC, which refetches the
        // list so the deleted post disappears.
        startLoading();
        String[] key = {"id"};
        String[] value = {topicId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/forum/deleteForum", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = DELETE_TOPIC;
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
            // Once the fragment is detached, the message is dropped before stopLoading and before
            // any view is touched.
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            // String concatenation turns a null obj into the text "null". Only cases 2 and 3 have
            // a null obj, and they never read result.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("根据用户id查看话题列表", result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson1 = new Gson();
                        TopicHallListBean bean = gson1.fromJson(result, TopicHallListBean.class);
                        // A flag of "200" marks success; any other flag shows the server's msg as
                        // a toast.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A non-empty reply replaces the field, so later item clicks index
                                // into the new data.
                                list = bean.getData();
                                adapter.refreshData(list);
                            } else {
                                // On the teacher-detail topic page an empty reply just hides
                                // no_data. Other pages clear the rows and show no_data as the
                                // list's empty view.
                                if ("老师详情_话题".equals(page)) {
                                    no_data.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.VISIBLE);
                                    list.clear();
                                    adapter.refreshData(bean.getData());
                                    myListView.setEmptyView(no_data);
                                    Drawable topDrawable = getResources().getDrawable(R.drawable.no_publish);//获取图片
                                    // setCompoundDrawables draws the drawable using the bounds it
                                    // already has, so they are set to its minimum size first;
                                    // without this it may not appear.
                                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());//设置图片宽高
                                    no_data.setCompoundDrawables(null, topDrawable, null, null);
                                    no_data.setText("暂无帖子");
                                }
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case FOLLOW_TEACHER:
                    LogUtil.e("关注老师", result);
                    if (!TextUtils.isEmpty(result)) {
                        // getString throws JSONException when "flag" or "msg" is missing. The
                        // exception is only printed, and loading has already stopped.
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String flag = jsonObj.getString("flag");
                            String data1 = jsonObj.getString("msg");
                            if ("200".equals(flag)) {
                                // The refetch rebinds each row's follow text from the server. The
                                // toast shows the server's msg whether or not the call succeeded.
                                getMyPostTopic();
                                ToastUtils.showToast(data1, 100);
                            } else {
                                ToastUtils.showToast(data1, 100);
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
                            JSONObject jsonObj = new JSONObject(result);
                            String flag = jsonObj.getString("flag");
                            String data1 = jsonObj.getString("msg");
                            if ("200".equals(flag)) {
                                getMyPostTopic();
                                ToastUtils.showToast(data1, 100);
                            } else {
                                ToastUtils.showToast(data1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case DELETE_TOPIC:
                    LogUtil.e("删除话题", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String flag = jsonObj.getString("flag");
                            String data1 = jsonObj.getString("msg");
                            if ("200".equals(flag)) {
                                getMyPostTopic();
                                ToastUtils.showToast(data1, 100);
                            } else {
                                ToastUtils.showToast(data1, 100);
                            }
                        } catch (JSONException e) {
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

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            getMyPostTopic();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after returning from the detail screen whatever the result code is, so counts or
        // deletions made there show up.
        if (101 == requestCode) {
            getMyPostTopic();
        }
    }
}
