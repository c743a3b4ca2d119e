/*
 * Fills one row of the purchased-course layout with a bought offline course: buy date, cover,
 * name, teacher, class size, place, course type and price. Text fields are written only when their
 * value is non-empty, so an empty value leaves that view with the text it already holds. Class
 * size and price always get text.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.MyBuyCourseBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

/**
 * 我的-我的购买-线下课程适配器
 *
 */
public class BuyCourseLineAdapter extends CommonAdapter<MyBuyCourseBean.MyBuyCourseEntity>{
	private Context context;

	public BuyCourseLineAdapter(Context context, List<MyBuyCourseBean.MyBuyCourseEntity> list) {
		super(context, list, R.layout.item_buy_course_video);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, MyBuyCourseBean.MyBuyCourseEntity entity) {
		TextView tvBuyTime=holder.getView(R.id.item_buy_course_video_time);
		ImageView img=holder.getView(R.id.item_buy_course_video_img);
		TextView tvTitle=holder.getView(R.id.item_buy_course_video_title);
		TextView tvTeacher=holder.getView(R.id.item_buy_course_video_teacher);
		TextView tvClassNum=holder.getView(R.id.item_buy_course_video_class_num);
		TextView tvAddress=holder.getView(R.id.item_buy_course_video_address);
		TextView tvType=holder.getView(R.id.item_buy_course_video_type);
		TextView tvPayMent=holder.getView(R.id.item_buy_course_video_payment);

		//显示班级人数和上课地点
		tvClassNum.setVisibility(View.VISIBLE);
		tvAddress.setVisibility(View.VISIBLE);

		//赋值
		if(!TextUtils.isEmpty(entity.getBuyDate())){
			tvBuyTime.setText("购买时间:"+entity.getBuyDate());
		}
		GlideImageLoadUtils.showImageView(context, R.drawable.icon_default_head, entity.getHeadImg(), img);
		if(!TextUtils.isEmpty(entity.getName())){
			tvTitle.setText(entity.getName());
		}
		if(!TextUtils.isEmpty(entity.getSysUserNickName())){
			tvTeacher.setText("主讲老师:"+entity.getSysUserNickName());
		}
		//班级人数
		if(!TextUtils.isEmpty(entity.getAstrict())){
			// The size string is used as is, so "30" gives "30人班"; an empty or null value falls
			// back to 0.
			tvClassNum.setText(entity.getAstrict()+"人班");
		}else{
			tvClassNum.setText("0人班");
		}

		//上课地点
		if(!TextUtils.isEmpty(entity.getAddress())){
			tvAddress.setText("上课地点:"+entity.getAddress());
		}

		if(!TextUtils.isEmpty(entity.getCouTypeName())){
			tvType.setText(entity.getCouTypeName());
		}
		String realityPayMent=entity.getBuyPrice();
		// The price must parse as a float. "19.9" is above zero and shows the paid line, while
		// "0", "0.00", an empty price or a null price shows the free label. A non-numeric price
		// makes parseFloat throw NumberFormatException out of this method.
		if(!TextUtils.isEmpty(realityPayMent)&&Float.parseFloat(realityPayMent)>0){
			tvPayMent.setText(Html.fromHtml("实际付款："+"<font color='#fe4a4a'>￥"+realityPayMent+"</font>"));
		}else{
			tvPayMent.setText(Html.fromHtml("<font color='#0b98ff'>免费</font>"));
		}
	}
}
