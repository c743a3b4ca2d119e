/*
 * Builds the square community screen: a pull-to-refresh list of topic-hall posts, topped by a
 * header view that holds a horizontal strip of topic categories and a stacked row of hot-post
 * avatars. initData uses the header and its children, which findViewByLayout inflates and stores
 * in fields, so findViewByLayout must have run first; addListener in turn needs the adapters that
 * initData creates. Three POST requests turn their callback outcomes into Messages with distinct
 * what codes. The handler parses each reply with Gson on its own thread and, when the flag is
 * "200", refreshes the matching adapter or the avatar row. topicList and topicHallList are
 * replaced by each successful reply and read by the click listeners, and any screen opened with
 * request code 101 reloads only the hall list when it returns.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TopicHallListBean;
import com.bean.TopicTypeListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.adapter.TopicAdapter;
import com.quadevan.sevenleafgrass.guangchang.activity.EditPostActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.HotPostActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.HotTopicActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.HotTopicTyeActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;
import com.quadevan.sevenleafgrass.guangchang.adapter.HotTopicAdapter;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.base.BaseFrament;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.HorizontalListView;
import com.yu.view.PileLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SquareCommunityFragment extends BaseFrament implements View.OnClickListener {

    /**
     * Categories shown in the horizontal strip; each successful category reply replaces the whole
     * list, and the strip's click listener reads the same reference to pick the clicked entry.
     */
    private List<TopicTypeListBean.TopicTypeListEntity> topicList=new ArrayList();
    /**
     * Posts in the main list; each successful hall reply replaces it, and the list's click
     * listener indexes into it after skipping the two rows above the data.
     */
    private List<TopicHallListBean.TopicHallListEntity> topicHallList = new ArrayList();
    /**
     * The handler tests the literal 10 rather than this constant, so the two values must change
     * together.
     */
    private final static int TOPIC_HALL_LIST=10;//话题大厅列表
    private final static int CODE_HOT_OK=11;//热门帖子
    @BindView(R.id.fragment_square_community_topic_hall_listview)
    PullToRefreshListView topicHall;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        // A reply can arrive after the fragment has left its activity; it is dropped then, because
        // the views and adapters below would be touched with no activity behind them.
        if (getActivity() == null) {
            return;
        }
        // This runs for every reply that comes while the screen is there, errors included, so any
        // reply ends the loading state and the pull-to-refresh animation. The three requests each
        // start loading, and the first reply to arrive stops it.
        stopLoading();
        topicHall.onRefreshComplete();
            // Error and no-network messages set no obj, so concatenation makes result the text
            // "null" for them; cases 2 and 3 never read it.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1://话题分类列表
                    LogUtil.e("话题分类列表",result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        TopicTypeListBean topicTypeListBean =gson.fromJson(result,TopicTypeListBean.class);
                        // Any flag other than "200" shows the server's msg and leaves the current
                        // list on screen.
                        if ("200".equals(topicTypeListBean.getFlag())) {
                            topicList=topicTypeListBean.getData();
                            // The adapter gets the same list object that the strip's click
                            // listener later reads through topicList, so positions stay in step.
                            topicAdapter.refreshData(topicList);
                        } else {
                            ToastUtils.showToast(topicTypeListBean.getMsg(),100);
                        }
                    }
                    break;
                case 10:
                    LogUtil.e("话题大厅列表",result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        TopicHallListBean topicHallListBean=gson.fromJson(result,TopicHallListBean.class);
                        if ("200".equals(topicHallListBean.getFlag())) {
                            topicHallList=topicHallListBean.getData();
                            // The hall list's click listener offsets into this same list, so the
                            // adapter and the listener see the same rows.
                            topicHallAdapter.refreshData(topicHallList);
                        } else {
                            ToastUtils.showToast(topicHallListBean.getMsg(), 100);
                        }
                    }
                    break;
                case CODE_HOT_OK:
                    LogUtil.e("热门帖子",result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        TopicHallListBean topicHallListBean=gson.fromJson(result,TopicHallListBean.class);
                        if ("200".equals(topicHallListBean.getFlag())) {
                            // Hot posts are not kept in a field; only their count and their first
                            // avatars are drawn into the header.
                            initPraises(topicHallListBean.getData());
                        } else {
                            ToastUtils.showToast(topicHallListBean.getMsg(), 100);
                        }
                    }
                    break;
                // Codes 2 and 3 can come from any of the three requests, so the toast does not say
                // which list failed, and every list keeps its previous contents.
                case 2://服务器异常
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3://没有网络
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;
            }
        }
    };
    private HorizontalListView hotTopicListview;
    private TopicAdapter topicHallAdapter;
    private HotTopicAdapter topicAdapter;
    /**
     * Header inflated in findViewByLayout and added above the hall list in initData; its child
     * views are found through it, not through the fragment layout.
     */
    private View view;
    private PileLayout pileLayout;
    private TextView hotPostNum;
    private LinearLayout hot_topic,hot_post;
    private TextView tv;

    /**
     * Inflates the header and stores its children in fields, then returns the fragment's own
     * layout id; initData and addListener use these fields directly.
     */
    @Override
    public int findViewByLayout() {
        // Inflated with no parent because it is attached later as a list header, not as a child of
        // the fragment layout.
        view=getActivity().getLayoutInflater().inflate(R.layout.layout_mysquare_head,null);
        tv = (TextView) view.findViewById(R.id.tv);
        hotTopicListview= (HorizontalListView) view.findViewById(R.id.fragment_square_community_hot_topic_list);
        pileLayout= (PileLayout) view.findViewById(R.id.pile_layout);
        hotPostNum= (TextView) view.findViewById(R.id.fragment_square_community_hot_post_num);
        hot_topic= (LinearLayout) view.findViewById(R.id.fragment_square_community_hot_topic);//热门话题
        hot_post= (LinearLayout) view.findViewById(R.id.fragment_square_community_hot_post);//热门帖子
        return R.layout.fragment_square_community;
    }
    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        super.initData();
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();

        // The header is added before setAdapter; ListView on older platform versions rejects
        // headers added after an adapter is set. It also shifts item positions, which the hall
        // click listener allows for.
        topicHall.getRefreshableView().addHeaderView(view);
        topicHallAdapter = new TopicAdapter(getActivity(), topicHallList, "话题大厅");
        topicHall.setAdapter(topicHallAdapter);

        topicAdapter = new HotTopicAdapter(getActivity(), topicList);
        hotTopicListview.setAdapter(topicAdapter);
        // All three requests run at once, and their replies may return in any order; each reply
        // updates only its own part of the screen.
        getTopicTypeList();
        getHotList();
        getTopicHallList();

    }
    /**
     * Redraws the avatar stack from a fresh reply. The count text uses the full size, the stack is
     * cleared, and up to six avatars are added, followed by one more image when there are over
     * six. For 9 posts, indices 0 to 5 become avatars; at i = 6 the more image is added and the
     * method returns, seven views in all. For 6 posts there are six avatars and no more image. A
     * null list leaves the old count and avatars in place.
     */
    public void initPraises(List<TopicHallListBean.TopicHallListEntity> data){
        if(data!=null){
            hotPostNum.setText("共"+data.size()+"个热门帖");
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            pileLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {//注意，循环几次取决于你的数据。
                if(i>5){
                  ImageView  imageView = (ImageView) inflater.inflate(R.layout.item_hot_post, pileLayout, false);
                    imageView.setImageResource(R.drawable.img_more_head);
                    pileLayout.addView(imageView);
                    return;
                }
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_hot_post, pileLayout, false);
                GlideImageLoadUtils.showImageViewToCircle(getActivity(),R.drawable.icon_default_head,data.get(i).getSysUser().getPhoto(),imageView);
                pileLayout.addView(imageView);
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();

        // Lets the hall adapter ask the fragment to reload the hall list; the reply comes back
        // through the handler like any other.
        topicHallAdapter.setOnRefreshTopicHallListListener(new TopicAdapter.RefreshListener() {
            @Override
            public void getTopicHallListData() {
                getTopicHallList();
            }
        });
        hot_topic.setOnClickListener(this);
        hot_post.setOnClickListener(this);
        hotTopicListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "话题");
                // The position indexes topicList directly because the horizontal strip has no
                // header rows; the cast needs the entity to be Serializable, or it throws.
                bundle.putSerializable("topicTypeData", (Serializable) topicList.get(position));
                mystartActivity(HotTopicActivity.class, bundle);
            }
        });
        topicHall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are the refresh header and the head view
                if (position - 2 < 0 || position - 2 >= topicHallList.size()) {
                    return;
                }
                // Opened for result with 101 so that coming back reloads the hall list in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
                intent.putExtra("topicId", topicHallList.get(position-2).getId());
                startActivityForResult(intent, 101);

            }
        });
        topicHall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                // Pull-down reloads categories and posts but not the hot-post avatars, which load
                // only from initData.
                getTopicTypeList();
                getTopicHallList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    @OnClick(R.id.fragment_square_community_ed_post)
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_square_community_ed_post:
                String userName = (String)SharedPreferencesUtils.getParam("userAccount", "");
                if (TextUtils.isEmpty(userName)){
                    ToastUtils.showToast("请登录之后再发帖", 100);
                    SharedPreferencesUtils.ClearData();
                    mystartActivity(LoginActivity.class);
                }else {
                    Intent intent = new Intent(getActivity(), EditPostActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
        }
    }
    /**
     * Handles the two header panels registered in addListener. Hot topics opens without a request
     * code, so returning from it reloads nothing, while hot posts uses 101 and reloads the hall
     * list.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fragment_square_community_hot_topic:
                Bundle bundle = new Bundle();
                bundle.putString("title","广场热门话题");
                mystartActivity(HotTopicTyeActivity.class, bundle);
                break;
            case R.id.fragment_square_community_hot_post:
                Intent intent1 = new Intent(getActivity(), HotPostActivity.class);
                startActivityForResult(intent1, 101);
                break;
        }
    }
    /**
     * 话题分类列表
     */
    private void getTopicTypeList() {
        startLoading();
        // One empty key and one empty value, unlike getHotList, which sends empty arrays.
        String[] keypass = new String[]{""};
        String[] valuepass = new String[]{""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forumType/findAll", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 话题大厅列表
     */
    private void getTopicHallList() {
        startLoading();
        String[] keypass = new String[]{""};
        String[] valuepass = new String[]{""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forum/queryByPage", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = TOPIC_HALL_LIST;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 热门帖子
     */
    private void getHotList() {
        startLoading();
        String[] keypass = new String[]{};
        String[] valuepass = new String[]{};
        HttpConnectUtil.sendPost("http://203.0.113.1:8399/qssd/api/auth/forum/findHotForumList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = CODE_HOT_OK;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Reloads the hall list for request 101 whatever the result code, so even a cancelled details,
     * edit or hot-post screen triggers a reload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            getTopicHallList();
        }
    }
}
