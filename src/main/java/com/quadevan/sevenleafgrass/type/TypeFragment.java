/*
 * Builds a category screen: a pull-to-refresh list whose header holds a paged grid of course
 * categories and a course banner, followed by rows of recommended teachers with follow buttons.
 * findViewByLayout inflates the header and finds its pagers before initData adds that header to
 * the list and starts two POST requests, one for the category tree and one for recommendations.
 * Every request callback hands its result to the single Handler as a Message, and the Handler
 * parses the JSON and rebuilds the category pages, the banner or the list. Follow and unfollow
 * buttons post their own requests, and a successful reply, a pull-down or a return from a detail
 * screen started with request code 0x65 fetches the recommendations again.
 */
package com.quadevan.sevenleafgrass.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.CourseTypeBean;
import com.bean.RecommendBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.TeacherDetailsActivity;
import com.quadevan.sevenleafgrass.page.MudeFrament;
import com.quadevan.sevenleafgrass.page.SimplePageAdapter;
import com.quadevan.sevenleafgrass.page.TagList;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.mzbanner.MZBannerView;
import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：分类页面（Fragment)
 */
public class TypeFragment extends BaseFrament {
    /**
     * Message codes for the Handler. The category tree, a request error and a missing network use
     * the literal codes 1, 2 and 3, so these values are kept apart from those.
     */
    private static final int RECOMMEND = 0x000000a;
    private static final int FOLLOW_TEACHER = 0x000000e;
    private static final int CANCEL_FOLLOW_TEACHER = 0x00000010;
    @BindView(R.id.lv_class_list)
    PullToRefreshListView lv_class_list;
    @BindView(R.id.title)
    BaseTitleBar title;
    private ClsificationAdater adater;
    private SpecialAdater spAdater;
    /**
     * Header view inflated in findViewByLayout and added to the list in initData. The category
     * pager, its dots and the banner are all found inside it.
     */
    private View view = null;
    private LinearLayout layout_point;
    /**
     * One dot ImageView for each category page. It is cleared and refilled each time initMoudle
     * runs.
     */
    private List<ImageView> imgs = new ArrayList<ImageView>();
    private ViewPager viewpager;
    // 推荐专题与推荐老师
    private List<RecommendBean.RecommendEntity.RecommendTopicsEntity> reTopList = new ArrayList<>();
    /**
     * Banner data. The banner click listener reads it by page position.
     */
    private List<RecommendBean.RecommendEntity.RecommendTeacherEntity> reTeaList = new ArrayList<>();

    private List<CourseTypeBean.CourseTypeAEntity> typelList = new ArrayList<>();
    /**
     * Category tiles passed to the pager: at most seven entries that have an id, plus one optional
     * id-less entry added at the end.
     */
    private List<TagList> modelList = new ArrayList<>();
    /**
     * The course banner, not to be confused with viewpager above, which pages the category tiles.
     */
    private MZBannerView viewPager;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment is detached. Returning here keeps the code
            // from touching views or starting activities without a host.
            if (getActivity() == null) {
                return;
            }
            // Runs for every message, errors included, so the loading indicator and the
            // pull-to-refresh animation are always ended.
            stopLoading();
            lv_class_list.onRefreshComplete();
            // Turns msg.obj into a String. Error messages carry no obj, but their cases never read
            // str.
            String str = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("课程分类", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        CourseTypeBean bean = gson.fromJson(str, CourseTypeBean.class);
                        // Only the flag "200" counts as success. Any other flag shows the server's
                        // msg as a toast.
                        if ("200".equals(bean.getFlag())) {
                            typelList = bean.getData();
                            modelList.clear();
                            TagList moreTag = null;
                            // Worked example: ten entries, one of them with an empty id or the
                            // literal id "null". The first seven entries that have ids become
                            // tiles, the rest with ids are dropped, and the id-less one is
                            // appended last, giving eight tags. If there are several id-less
                            // entries, only the last one survives, because moreTag is overwritten.
                            for (int i = 0; i < typelList.size(); i++) {
                                if (TextUtils.isEmpty(typelList.get(i).getId()) || "null".equals(typelList.get(i).getId())) {
                                    moreTag = new TagList();
                                    moreTag.setName(typelList.get(i).getName());
                                    moreTag.setIcon(typelList.get(i).getImg());
                                } else {
                                    if (modelList.size() < 7) {
                                        TagList tag = new TagList();
                                        tag.setId(typelList.get(i).getId());
                                        tag.setName(typelList.get(i).getName());
                                        tag.setIcon(typelList.get(i).getImg());
                                        // The child categories go with each tag so that the page
                                        // fragment can use them.
                                        tag.setList(typelList.get(i).getChidren());
                                        modelList.add(tag);
                                    }
                                }
                            }
                            // Appended after the loop so that the id-less entry is always the
                            // final tile.
                            if (moreTag != null) {
                                modelList.add(moreTag);
                            }
                            initMoudle(modelList);
                        } else {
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
                case RECOMMEND:
                    LogUtil.e("推荐专题和推荐老师", str);
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        RecommendBean bean = gson.fromJson(str, RecommendBean.class);
                        if ("200".equals(bean.getFlag())) {
                            RecommendBean.RecommendEntity data = bean.getData();
                            // The sysuser list drives the teacher rows and the course list drives
                            // the banner. The field is reassigned before refreshData so that
                            // clicks and the adapter read the same list.
                            reTopList = data.getSysuser();
                            reTeaList = data.getCourse();
                            setBanner(reTeaList);
                            adater.refreshData(reTopList);
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case FOLLOW_TEACHER:
                    LogUtil.e("关注老师", str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            // getString throws JSONException if flag or msg is missing. In that
                            // case the trace is printed and no toast is shown.
                            JSONObject obj = new JSONObject(str);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                // Reloads the recommendations so that each row's attUserIs, and
                                // with it the button label, reflects the new server state.
                                getRecommendData();
                                ToastUtils.showToast(toastMsg, 100);
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same handling as following: a "200" reply reloads the recommendations, and in
                // either case the server msg is shown.
                case CANCEL_FOLLOW_TEACHER:
                    LogUtil.e("取消关注", str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject obj = new JSONObject(str);
                            String state = obj.getString("flag");
                            String toastMsg = obj.getString("msg");
                            if ("200".equals(state)) {
                                getRecommendData();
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
    public int findViewByLayout() {
        // Inflates the list header here, while returning the body layout id for the base class.
        // The header's views are therefore found before initData uses them.
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_classification_top, null);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        layout_point = (LinearLayout) view.findViewById(R.id.layout_point);
        viewPager = (MZBannerView) view.findViewById(R.id.id_viewpager);
        return R.layout.fragment_home_classification;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("分类");
        title.setLeftLayoutVisibility(View.GONE);
        setImmerseLayout(title.layout_title);
        // Hides the banner's own indicator and sets a page-switch duration of 1000.
        viewPager.setIndicatorVisible(false);
        viewPager.setDuration(1000);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        lv_class_list.getRefreshableView().addHeaderView(view);
        adater = new ClsificationAdater(getActivity(), reTopList, R.layout.item_tuijian_teacher);
        lv_class_list.setAdapter(adater);
        // Both requests start together. Whichever reply arrives first stops the loading indicator.
        getCourseType();
        getRecommendData();

    }

    @Override
    public void addListener() {
        super.addListener();

        lv_class_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getCourseType();
                getRecommendData();
            }

            // Pulling up does nothing, because the data is not paged.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

        lv_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The list puts two headers ahead of the teacher rows, so list position 2 maps to
                // reTopList index 0, position 3 to index 1, and so on.
                if (arg2 < 2) { // the pull header and the tiles / banner header
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("teacherName", reTopList.get(arg2 - 2).getSysUser().getNickName());
                bundle.putString("teacherId", reTopList.get(arg2 - 2).getSysUser().getId());
                // Request code 0x65 is the one onActivityResult checks to reload the
                // recommendations when the user returns.
                mystartActivityForResult(TeacherDetailsActivity.class, bundle, 0x65);
            }
        });

        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The banner position indexes reTeaList directly. The course type picks the
                // screen: "0" opens the live screen with liveId, "1" opens the video screen with
                // videoId, and "2" opens the line-course screen with lineCourseId. Any other type
                // does nothing.
                String type = reTeaList.get(position).getCourse().getType();
                String courseId = reTeaList.get(position).getCourse().getId();
                if ("0".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("liveId", courseId);
                    mystartActivityForResult(LiveBroadCastDetailsActivity.class, bundle, 0x65);
                } else if ("1".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "学生");
                    bundle.putString("videoId", courseId);
                    mystartActivityForResult(VideoDetailsActiviy.class, bundle, 0x65);
                } else if ("2".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineCourseId", courseId);
                    mystartActivityForResult(LineCourseDetailsActivity.class, bundle, 0x65);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including a cancel, reloads the
        // data.
        if (0x65 == requestCode) {
            getRecommendData();
        }
    }

    private void setBanner(List<RecommendBean.RecommendEntity.RecommendTeacherEntity> datas) {

        // The creator returns a new BannerViewHolder for each page, so each page keeps its own
        // view references.
        viewPager.setPages(datas, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        viewPager.start();
        // With more than two pages, the inner ViewPager is moved to item 1 after autoplay starts.
        if (datas.size() > 2) {
            viewPager.getViewPager().setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner autoplay when the fragment is destroyed.
        viewPager.pause();
    }

    /**
     * Banner page binder. createView inflates the page layout and caches its four views, and
     * onBind fills them from one course entry.
     */
    private class BannerViewHolder implements MZViewHolder<RecommendBean.RecommendEntity.RecommendTeacherEntity> {
        ImageView iv_special_bg;
        TextView tv_special_name;
        TextView tv_special_title;
        TextView tv_special_browse_num;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_special_list, null);
            iv_special_bg = (ImageView) view.findViewById(R.id.iv_special_bg);
            tv_special_name = (TextView) view.findViewById(R.id.tv_special_name);
            tv_special_title = (TextView) view.findViewById(R.id.tv_special_title);
            tv_special_browse_num = (TextView) view.findViewById(R.id.tv_special_browse_num);
            return view;
        }

        @Override
        public void onBind(Context context, int i, RecommendBean.RecommendEntity.RecommendTeacherEntity entity) {
            GlideImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, entity.getCourseImg(),
                    iv_special_bg);
            LogUtil.e("推荐图片", entity.getCourseImg());
            // Empty course fields leave the matching text unchanged, except the view count, which
            // falls back to 0.
            if (!TextUtils.isEmpty(entity.getCourse().getCouTypeName())) {
                tv_special_name.setText(entity.getCourse().getCouTypeName());
            }
            if (!TextUtils.isEmpty(entity.getCourse().getName())) {
                tv_special_title.setText(entity.getCourse().getName());
            }
            if (!TextUtils.isEmpty(entity.getCourse().getLookNum())) {
                tv_special_browse_num.setText("浏览量:" + entity.getCourse().getLookNum());
            } else {
                tv_special_browse_num.setText("浏览量:0");
            }
        }
    }

    /**
     * 按每页8个分类生成分页模块和指示点
     *
     * @param tags
     */
    private void initMoudle(List<TagList> tags) {
        // Makes one page per eight tags by rounding up: 8 tags give 1 page, 9 give 2, and 0 give
        // no pages and no dots. With the seven-plus-one limit set in the Handler, the result is at
        // most one page.
        int size = tags.size();
        int pageCount = 0;
        if (size % 8 == 0) {
            pageCount = size / 8;
        } else {
            pageCount = size / 8 + 1;
        }
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < pageCount; i++) {
            // Each page gets its index and the whole list. The cast holds because the caller
            // passes modelList, an ArrayList.
            MudeFrament gf = MudeFrament.newInstance(i, (ArrayList<TagList>) tags);
            fragments.add(gf);
        }
        SimplePageAdapter pageAdapter = new SimplePageAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(pageAdapter);

        // Removes the old dots before rebuilding, so that a refresh does not add a second set.
        layout_point.removeAllViews();
        imgs.clear();
        for (int j = 0; j < pageCount; j++) {
            ImageView img = new ImageView(getActivity());
            // Each dot is 12 by 12 pixels with a 10-pixel left margin, and only the first dot
            // starts with the focus drawable.
            int padding = 12;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding, padding);
            params.setMargins(10, 0, 0, 0);
            img.setLayoutParams(params);
            img.setPadding(padding, padding, padding, padding);
            imgs.add(img);
            if (j == 0) {
                imgs.get(j).setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imgs.get(j).setBackgroundResource(R.drawable.banner_dian_blur);
            }
            layout_point.addView(img);
        }
    }

    /**
     * Binds one recommended-teacher row: avatar, name, fan and live counts, labels and a follow
     * button that works from the row's own entity.
     */
    private class ClsificationAdater extends CommonAdapter<RecommendBean.RecommendEntity.RecommendTopicsEntity> {
        public ClsificationAdater(Context context, List<RecommendBean.RecommendEntity.RecommendTopicsEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final RecommendBean.RecommendEntity.RecommendTopicsEntity entity) {
            ImageView teacherHeadImg = holder.getView(R.id.activity_live_details_teacher_head);
            TextView tvTeacherName = holder.getView(R.id.activity_live_details_teacher_name);
            final TextView followTeacherBtn = holder.getView(R.id.activity_live_details_follow_teacher);
            TextView tvFansAndLiveNum = holder.getView(R.id.activity_live_details_teacher_age);
            TextView tvTeacherTag = holder.getView(R.id.activity_live_details_teacher_tag);
            GlideImageLoadUtils.showImageViewToCircle(getActivity(), R.drawable.icon_default_head, entity.getSysUser().getPhoto(),
                    teacherHeadImg);
            if (!TextUtils.isEmpty(entity.getSysUser().getNickName())) {
                tvTeacherName.setText(entity.getSysUser().getNickName());
            } else {
                tvTeacherName.setText("暂未设置");
            }
            String isAtt = entity.getSysUser().getAttUserIs();
            // Only the exact string "false" shows the follow label. Any other value, null
            // included, shows the unfollow label.
            if ("false".equals(isAtt)) {
                followTeacherBtn.setText("+关注");
            } else {
                followTeacherBtn.setText("取消关注");
            }
            // Example: fans "5" and live count "3" give "粉丝：5\t|\t直播：3". If the fan count is
            // missing, the text starts with the separator.
            StringBuffer details = new StringBuffer();
            if (!TextUtils.isEmpty(entity.getSysUser().getFans())) {
                details.append("粉丝：" + entity.getSysUser().getFans());
            }
            if (!TextUtils.isEmpty(entity.getSysUser().getLiveCreatNum())) {
                details.append("\t|\t直播：" + entity.getSysUser().getLiveCreatNum());
            }
            tvFansAndLiveNum.setText(details.toString());
            if (!TextUtils.isEmpty(entity.getSysUser().getCertificationLabel())) {
                // Labels are comma-separated. For "a,b", each label is preceded by a blue "#" in
                // HTML and the result is prefixed with "标签:". The label text is inserted into the
                // HTML as it is.
                String[] teacherTag = entity.getSysUser().getCertificationLabel().split(",");
                List<String> tagList = Arrays.asList(teacherTag);
                String tag = "";
                for (int i = 0; i < tagList.size(); i++) {
                    tag += "<font color='#0b98ff'>\t\t#</font>" + tagList.get(i);
                }
                tvTeacherTag.setText(Html.fromHtml("标签:" + tag));
            } else {
                tvTeacherTag.setText("标签:暂未设置");
            }
            followTeacherBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's current label decides which request is sent, and that label
                    // comes from attUserIs when the row is bound.
                    if ("取消关注".equals("" + followTeacherBtn.getText())) {
                        cancelFollow(entity.getSysUser().getId());
                    } else {
                        followTeacher(entity.getSysUser().getId());
                    }
                }
            });
        }
    }

    /**
     * 课程分类
     */
    private void getCourseType() {
        // Posts with one empty key and value. Success becomes message 1 with the body, an error
        // becomes 2 and no network becomes 3.
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/couType/findTree", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    /**
     * 查询推荐专题和推荐老师
     */
    private void getRecommendData() {
        // Same request pattern as getCourseType. A successful body is sent as RECOMMEND, and
        // failures share codes 2 and 3.
        startLoading();
        String[] keypass = {""};
        String[] valuepass = {""};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/recommended/query", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = RECOMMEND;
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

    /**
     * 关注老师（传入老师Id）
     */
    private void followTeacher(String teacherId) {
        // Sends the teacher id under the key "id". A successful body comes back as FOLLOW_TEACHER.
        startLoading();
        String[] key = new String[]{"id"};
        String[] value = new String[]{teacherId};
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

    /**
     * 取消关注老师（传入老师ID）
     */
    private void cancelFollow(String teacherId) {
        // Sends the teacher id under the key "id". A successful body comes back as
        // CANCEL_FOLLOW_TEACHER.
        startLoading();
        String[] key = new String[]{"id"};
        String[] value = new String[]{teacherId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysUser/cellAttUser", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL_FOLLOW_TEACHER;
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

    /**
     * List-row version of the banner binding. It fills the same four views from a course entry,
     * looking them up through the shared ViewHolder.
     */
    private class SpecialAdater extends CommonAdapter<RecommendBean.RecommendEntity.RecommendTeacherEntity> {
        public SpecialAdater(Context context, List<RecommendBean.RecommendEntity.RecommendTeacherEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, RecommendBean.RecommendEntity.RecommendTeacherEntity entity) {
            ImageView iv_special_bg = holder.getView(R.id.iv_special_bg);
            TextView tv_special_name = holder.getView(R.id.tv_special_name);
            TextView tv_special_title = holder.getView(R.id.tv_special_title);
            TextView tv_special_browse_num = holder.getView(R.id.tv_special_browse_num);
            GlideImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, entity.getCourseImg(), iv_special_bg);
            if (!TextUtils.isEmpty(entity.getCourse().getCouTypeName())) {
                tv_special_name.setText(entity.getCourse().getCouTypeName());
            }
            if (!TextUtils.isEmpty(entity.getCourse().getName())) {
                tv_special_title.setText(entity.getCourse().getName());
            }
            // A missing view count is shown as 0 rather than left blank.
            if (!TextUtils.isEmpty(entity.getCourse().getLookNum())) {
                tv_special_browse_num.setText("浏览量:" + entity.getCourse().getLookNum());
            } else {
                tv_special_browse_num.setText("浏览量:0");
            }
        }
    }
}
