/*
 * Fills one row of the purchased-course layout with a bought video course: buy date, cover, name,
 * teacher, course type and price. Each text field is set only when its value is non-empty, and the
 * price follows the same rule as the offline-course adapter. The class-size and place views of the
 * shared layout are never touched here, so they keep the layout's own visibility.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.MyBuyCourseBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

/**
 * 我的-我的购买-视频课适配器
 *
 */
public class BuyCourseVideoAdapter extends CommonAdapter<MyBuyCourseBean.MyBuyCourseEntity>{
	private Context context;

	public BuyCourseVideoAdapter(Context context, List<MyBuyCourseBean.MyBuyCourseEntity> list) {
		super(context, list, R.layout.item_buy_course_video);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, MyBuyCourseBean.MyBuyCourseEntity entity) {
		TextView tvBuyTime=holder.getView(R.id.item_buy_course_video_time);
		ImageView img=holder.getView(R.id.item_buy_course_video_img);
		TextView tvTitle=holder.getView(R.id.item_buy_course_video_title);
		TextView tvTeacher=holder.getView(R.id.item_buy_course_video_teacher);
		TextView tvType=holder.getView(R.id.item_buy_course_video_type);
		TextView tvPayMent=holder.getView(R.id.item_buy_course_video_payment);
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
		if(!TextUtils.isEmpty(entity.getCouTypeName())){
			tvType.setText(entity.getCouTypeName());
		}
		String realityPayMent=entity.getBuyPrice();
		// A blank price, or one that parses to zero or less, shows the free label; for example
		// "25" shows the paid line with ￥25. Non-numeric text throws NumberFormatException.
		if(!TextUtils.isEmpty(realityPayMent)&&Float.parseFloat(realityPayMent)>0){
			tvPayMent.setText(Html.fromHtml("实际付款："+"<font color='#fe4a4a'>￥"+realityPayMent+"</font>"));
		}else{
			tvPayMent.setText(Html.fromHtml("<font color='#0b98ff'>免费</font>"));
		}
	}
}
