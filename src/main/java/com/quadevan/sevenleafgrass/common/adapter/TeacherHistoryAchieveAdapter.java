/*
 * Adapter for a teacher's award history. Each row shows the teacher head image and name given to
 * the constructor, plus the entry's award date, name and a nine-image grid built from a
 * comma-separated image string. Tapping a grid image opens ZoomImageViewActivity with the whole
 * split array and the tapped index as its starting page.
 */
package com.quadevan.sevenleafgrass.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TeacherAchievesListBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.ZoomImageViewActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picgridview.NineGridLayout;
import com.yu.picgridview.NineGridTestLayout;

import java.util.Arrays;
import java.util.List;

/**
 * @名字：TeacherHistoryAchieveAdapter
 */
public class TeacherHistoryAchieveAdapter extends CommonAdapter<TeacherAchievesListBean.TeacherAchievesListEntity> {
    /**
     * These values are the same for every row; an empty teacher name falls back to a not-set
     * label.
     */
    private String teacherHeadImg = "";
    private String teacherName = "";
    private Context context;


    public TeacherHistoryAchieveAdapter(Context context, List<TeacherAchievesListBean.TeacherAchievesListEntity> data, String teacherHeadImg, String teacherName) {
        super(context, data, R.layout.item_teacher_achieve);
        this.teacherHeadImg = teacherHeadImg;
        this.teacherName = teacherName;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, TeacherAchievesListBean.TeacherAchievesListEntity entity) {
        
        ImageView userHeadImg = (ImageView) holder.getView(R.id.item_teacher_achieve_userhead);
        TextView tvUserName = (TextView) holder.getView(R.id.item_teacher_achieve_username);
        TextView tvGetTime = (TextView) holder.getView(R.id.item_teacher_achieve_gettime);
        TextView tvAchieve = (TextView) holder.getView(R.id.item_teacher_achieve_content);
        ImageView view = (ImageView) holder.getView(R.id.item_teacher_achieve_img1);
        ImageView view1 = (ImageView) holder.getView(R.id.item_teacher_achieve_img2);
        ImageView view2 = (ImageView) holder.getView(R.id.item_teacher_achieve_img3);

        //九宫格布局
        NineGridTestLayout nineGird = (NineGridTestLayout) holder.getView(R.id.layout_nine_grid);
        
        
        // Draws the teacher head as a circle, with icon_default_head as the placeholder.
        GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, teacherHeadImg, userHeadImg);
        if (!TextUtils.isEmpty(teacherName)) {
            tvUserName.setText(teacherName);
        } else {
            tvUserName.setText("暂未设置");
        }

        if (!TextUtils.isEmpty(entity.getAchDate())) {
            tvGetTime.setText("获奖时间:" + entity.getAchDate());
        } else {
            tvGetTime.setText("获奖时间:暂未设置");
        }

        if (!TextUtils.isEmpty(entity.getName())) {
            tvAchieve.setText(entity.getName());
        } else {
            tvAchieve.setText("暂未设置");
        }
        // Kept final so the grid's click listener can split the same string again when an image is
        // tapped.
        final String imgs = entity.getImg();
        if (!TextUtils.isEmpty(imgs)) {
            // For example, "a.jpg,b.jpg" becomes a two-URL grid. An empty or null string hides the
            // grid instead.
            String[] imgurls = imgs.split(",");
            List<String> list = Arrays.asList(imgurls);
            nineGird.setVisibility(View.VISIBLE);
            nineGird.setUrlList(list);
        } else {
            nineGird.setVisibility(View.GONE);
        }

        // The listener is set even when the grid is hidden. Index i becomes the zoom viewer's
        // starting page, so it must follow the split order used to fill the grid.
        nineGird.setImageOnClickListener(new NineGridLayout.ImageOnClickListener() {
            @Override
            public void imageOnclick(View v, int i) {
                String[] imgurls = imgs.split(",");
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                // The keys "index" and "image" equal ZoomImageViewActivity.EXTRA_IMAGE_INDEX and
                // EXTRA_IMAGE, which that activity reads in initData.
                bundle.putStringArray("image", imgurls);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }
}
