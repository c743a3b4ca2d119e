/*
 * Lists the courses the user has commented on, for the offline-course or video tab chosen by the
 * "page" argument. It supports pull-down refresh, pull-up paging and a reply dialog in each row.
 * Every network call posts a Message to one Handler, which stops loading, ends the pull animation
 * and then updates the shared list, adapter and paging fields pageIndex, isRefresh, isNonum and
 * position. Becoming visible, pulling down and a successful reply all restart at page 1 with
 * isRefresh set, so the next non-empty page replaces the list instead of appending to it.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.MyCourseCommentListBean;
import com.bean.MyPostCommentListBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.mycenter.adapter.ReplayListAdapter;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseDialog;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ListViewUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我参与课程评论列表
 */
public class MyCommentCourseFragment extends BaseFrament {
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refreshList;
    @BindView(R.id.no_data)
    TextView no_data;
    private List<MyCourseCommentListBean.MyCourseCommentListEntity> list = new ArrayList<>();
    private CommonAdapter<MyCourseCommentListBean.MyCourseCommentListEntity> adapter;
    /**
     * 1-based page number sent with the next list request. The Handler steps it back by one when a
     * list request past page 1 fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also the last-page threshold: a page with fewer than 20 entries
     * sets isNonum.
     */
    private int pageSize = 20;
    /**
     * Set before any reload from page 1. The next non-empty successful page clears the list before
     * appending, then resets this flag and isNonum.
     */
    private boolean isRefresh;
    /**
     * List size captured when a load-more request is sent, so the Handler can scroll to the first
     * appended row. With 20 rows loaded it is 20, the index where page 2 begins.
     */
    private int position = 0;
    /**
     * True once the server returns a short or empty page. A pull-up then only shows a toast and
     * sends no request.
     */
    private boolean isNonum;
    /**
     * Message code for the reply result, kept apart from 1, 2 and 3 so the Handler can reload the
     * list after a reply.
     */
    private static final int COMMENT_COURSE = 12;
    /**
     * Tab label from the arguments: "线下课程" selects offline courses (type 2) and "视频" videos (type
     * 1). Any other value sends an empty type and gets neither a time label nor click navigation.
     */
    private String page = "";
    private SimpleDateFormat sf1;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }

    @Override
    public void initData() {
        super.initData();
        list.clear();
        // BOTH enables the pull-down refresh and the pull-up paging handled in addListener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The fragment must be created with arguments; if getArguments returns null, this line
        // throws.
        page = getArguments().getString("page");
        setMyCourseCommentAdapter(page);
    }

    //我参与评论的适配器
    private void setMyCourseCommentAdapter(final String page) {
        // Each row shows the commenter, the comment time and text, a course card and a nested list
        // of replies, plus a reply button.
        adapter = new CommonAdapter<MyCourseCommentListBean.MyCourseCommentListEntity>(getActivity(), list, R.layout.item_my_comment) {
            @Override
            public void convert(ViewHolder holder, final MyCourseCommentListBean.MyCourseCommentListEntity entity) {
                ImageView headImg = (ImageView) holder.getView(R.id.item_my_comment_headimg);
                TextView tvNickNmae = (TextView) holder.getView(R.id.item_my_comment_nickname);
                TextView tvReplay = (TextView) holder.getView(R.id.item_my_comment_replay);
                TextView tvCreateTime = (TextView) holder.getView(R.id.item_my_comment_time);
                TextView tvLatestReplay = (TextView) holder.getView(R.id.item_my_comment_latest_replay);
                ImageView postImg = (ImageView) holder.getView(R.id.item_my_comment_post_img);
                TextView tvCreateManAndTitle = (TextView) holder.getView(R.id.item_my_comment_post_nickname);
                TextView tvAllTime = (TextView) holder.getView(R.id.item_my_comment_post_all_time);
                ListView replayListView = (ListView) holder.getView(R.id.item_my_comment_listview);

                // The commenter's photo is drawn as a circle with the default head as placeholder.
                // An empty nickname shows 暂未设置 instead.
                GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUser().getPhoto(), headImg);
                if (TextUtils.isEmpty(entity.getSysUser().getNickName())) {
                    tvNickNmae.setText("暂未设置");
                } else {
                    tvNickNmae.setText(entity.getSysUser().getNickName());
                }

                //评论时间
                String createTime = entity.getCreateDate();
                // createDate must be text that the Date(String) constructor can parse. It is shown
                // again as year-month-day hour:minute:second. The shared sf1 field is rebuilt on
                // every bind.
                sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(createTime);
                String createTime1 = sf1.format(date);
                tvCreateTime.setText(createTime1);
                if (!TextUtils.isEmpty(entity.getMsg())) {
                    tvLatestReplay.setText(entity.getMsg());
                }

                GlideImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, entity.getCourse().getFirstHeadImg(), postImg);
                // A missing nickname, course type or course name becomes an empty string, so the
                // title never shows null.
                String nickName = "";
                String couTypeName = "";
                String name = "";
                if (!TextUtils.isEmpty(entity.getSysUser().getNickName())) {
                    nickName = entity.getSysUser().getNickName();
                }
                if (!TextUtils.isEmpty(entity.getCourse().getCouTypeName())) {
                    couTypeName = entity.getCourse().getCouTypeName();
                }
                if (!TextUtils.isEmpty(entity.getCourse().getName())) {
                    name = entity.getCourse().getName();
                }

                // Renders as the nickname, then the course type inside 【】, then the course name in
                // color #1d1d1d. For example, nickname A, type B and name C show as A【B】 followed
                // by a dark C.
                tvCreateManAndTitle.setText(Html.fromHtml(nickName + "【" + couTypeName + "】" + "</font>" + "<font color='#1d1d1d'>" + name + "</font>"));

                String startTime1;
                // A missing start date, end date or hour count each shows as "0". For an offline
                // course with all three missing, the label reads 总课时：0(0至0).
                if (!TextUtils.isEmpty(entity.getCourse().getCouHourBegin())) {
                    String startTime = entity.getCourse().getCouHourBegin();
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = new Date(startTime);
                    startTime1 = sf1.format(date1);
                } else {
                    startTime1 = "0";
                }

                String endTime1;
                if (!TextUtils.isEmpty(entity.getCourse().getCouHourEnd())) {
                    String sendTime = entity.getCourse().getCouHourEnd();
                    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date2 = new Date(sendTime);
                    endTime1 = sf2.format(date2);
                } else {
                    endTime1 = "0";
                }

                String hourNum;
                if (!TextUtils.isEmpty(entity.getCourse().getCouHourNum())) {
                    hourNum = entity.getCourse().getCouHourNum();
                } else {
                    hourNum = "0";
                }

                // Offline courses show the hour count with a date range; videos show only the
                // total length.
                if ("线下课程".equals(page)) {
                    tvAllTime.setText("总课时：" + hourNum + "(" + startTime1 + "至" + endTime1 + ")");
                } else if ("视频".equals(page)) {
                    tvAllTime.setText("总时长：" + hourNum);
                }

                // This local list hides the fragment's list field. It holds only the replies under
                // this one comment.
                List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> list = entity.getComments();

                // A new ReplayListAdapter is built on every bind, given the commenter's id and
                // nickname. The nested ListView's height is then sized from its children, so all
                // replies show inside the outer row.
                final ReplayListAdapter adapter = new ReplayListAdapter(getActivity(), list,entity.getSysUser().getId(),entity.getSysUser().getNickName());
                replayListView.setAdapter(adapter);
                ListViewUtil.setListViewHeightBasedOnChildren(replayListView);
                adapter.refreshData(list);

                //回复
                tvReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A new dialog is created on each click. The reply is sent by the
                        // keyboard's send action or an Enter key, not by a button.
                        final AlertDialog dia = BaseDialog.creatDialog(getActivity(), R.layout.dialog_replay, Gravity.BOTTOM);
                        final EditText edReplay = (EditText) dia.getWindow().findViewById(R.id.ed_replay);
                        edReplay.setHint("回复" + entity.getSysUser().getNickName() + ":");
                        edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Returning true consumes the send action even when the text is
                                // empty, so the dialog stays open and shows a toast. Other actions
                                // return false and get default handling.
                                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                    String content = edReplay.getText() + "";
                                    if (TextUtils.isEmpty(content)) {
                                        ToastUtils.showToast("请输入评论的内容", 100);
                                    } else {
                                        // The reply targets this entry's comment, under its course.
                                        ReplayCourseCommentTopic(content, entity.getId(), entity.getCourse().getId());
                                        // The keyboard is hidden using the edit text's window
                                        // token before the dialog is dismissed.
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);
                                        dia.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
            }
        };
        refreshList.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        //条目的点击跳转
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions reported by the pull-to-refresh list are one ahead of list indexes,
                // hence arg2 - 1. The clicked course id opens video details (marked as coming from
                // a student) or offline course details, depending on the tab.
                String courseId = list.get(arg2 - 1).getCourse().getId();
                if ("视频".equals(page)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("videoId", courseId);
                    mystartActivity(VideoDetailsActiviy.class, bundle);
                } else if ("线下课程".equals(page)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineCourseId", courseId);
                    mystartActivity(LineCourseDetailsActivity.class, bundle);
                }
            }
        });
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            //刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Page 1 with isRefresh set makes the Handler replace the list on the next
                // non-empty page. isNonum is only reset there, so a pull-up before that response
                // still shows the no-more toast.
                isRefresh = true;
                pageIndex = 1;
                getMyCommentList();
            }

            //加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // Advances to the next page only while more pages may exist.
                    // After a refresh that has not come back, the pull-up asks for page 1 again.
                    pageIndex = isRefresh ? 1 : pageIndex + 1;
                    getMyCommentList();
                    // Captured after sending but before the response, while the list holds only
                    // earlier pages, so it is the index of the first row the response will add.
                    position = list.size();
                } else {
                    // No request is sent here; onRefreshComplete is posted 100 ms later to end the
                    // pull.
                    refreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });
    }


    //获取我参与课程评论的列表
    private void getMyCommentList() {
        startLoading();
        // userId comes from shared preferences, or is empty when none is stored. The arrays pair
        // by index, so page 2 of the offline tab sends pageNumber 2, pageSize 20, the id and type
        // 2.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String type = "";
        if ("线下课程".equals(page)) {
            type = "2";
        } else if ("视频".equals(page)) {
            type = "1";
        }
        String keypass[] = {"pageNumber", "pageSize", "id", "type"};
        String valuepass[] = {pageIndex + "", pageSize + "", userId, type};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/userJoinCourse", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
                // arg1 = 1 marks a failed list request, so the Handler undoes the page advance.
                // Reply failures leave arg1 at 0 and keep pageIndex unchanged.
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

    /**
     * Sends the reply text with the comment id and course id. A success comes back as
     * COMMENT_COURSE; errors reuse codes 2 and 3 without arg1.
     */
    private void ReplayCourseCommentTopic(String msg, String comId, String courseId) {
        startLoading();
        String[] key = {"msg", "comId", "courseId"};
        String[] value = {msg, comId, courseId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/userComment/teacherReplyCourseCom", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = COMMENT_COURSE;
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
        public void handleMessage(Message msg) {
            // A response that arrives after the fragment is detached is dropped before any view is
            // touched, including the loading indicator.
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            // Ends the pull animation for every message kind, including the reply result.
            refreshList.onRefreshComplete();
            String s = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("我参与的评论列表", s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        MyCourseCommentListBean bean = gson.fromJson(s, MyCourseCommentListBean.class);
                        if ("200".equals(bean.getFlag())) {
                            //无数据时清空并显示空视图
                            if (bean.getData() == null || bean.getData().size() <= 0) {
                                if (pageIndex > 1) {
                                    // 加载更多无数据时保留已加载的列表
                                    isNonum = true;
                                    return;
                                }
                                // An empty first page clears the list and sets no_data as the
                                // list's empty view, with the no-comment icon and text.
                                list.clear();
                                adapter.refreshData(bean.getData());
                                refreshList.setEmptyView(no_data);
                                no_data.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.no_comment);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                no_data.setCompoundDrawables(null, drawable, null, null);
                                no_data.setText("暂无评论");
                                // This branch runs for an empty first page. It returns before
                                // isRefresh and isNonum are touched.
                                return;
                            }
                            // A reload clears the old rows only once a non-empty page has arrived,
                            // so a failed refresh leaves the previous rows on screen.
                            if (isRefresh) {
                                list.clear();
                                isRefresh = false;
                                isNonum = false;
                            }
                            //判断数据是否加载完了
                            if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                isNonum = true;
                            }
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // Appends after the existing rows, then scrolls to position, which
                                // is the first row of this page when the request was a load-more.
                                list.addAll(list.size(), bean.getData());
                                refreshList.getRefreshableView().setSelection(position);
                                adapter.refreshData(list);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // Only list requests set arg1, so only they roll pageIndex back. For example,
                    // a failed request for page 3 leaves pageIndex at 2, so the next pull-up asks
                    // for page 3 again.
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (msg.arg1 == 1 && pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case COMMENT_COURSE:
                    LogUtil.e("用户评论课程", s);
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            // The reply result is read with org.json rather than a bean. A missing
                            // flag or msg key throws JSONException, which is only printed.
                            JSONObject obj = new JSONObject(s);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // A successful reply reloads from page 1, so the new reply appears
                                // in its comment's nested list.
                                isRefresh = true;
                                pageIndex = 1;
                                getMyCommentList();
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Every return to visibility reloads from page 1 with isRefresh set, replacing the
            // list rather than appending to it.
            isRefresh = true;
            pageIndex = 1;
            getMyCommentList();
        }
    }
}
