/*
 * Fills one row of the membership recharge history with the plan text, the purchase time and the
 * amount paid, all read as strings from each record.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bean.MyChargeRecordBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

/**
 * 我的-会员充值-充值记录适配器
 *
 */
public class MemberChargeAdapter extends CommonAdapter<MyChargeRecordBean.MyChargeRecordEntity>{

	/**
	 * Every row uses the charge-record item layout.
	 */
	public MemberChargeAdapter(Context context, List<MyChargeRecordBean.MyChargeRecordEntity> list) {
		super(context, list, R.layout.item_charge);
	}

	@Override
	public void convert(ViewHolder holder, MyChargeRecordBean.MyChargeRecordEntity entity) {

		TextView tvChargeType = holder.getView(R.id.item_charge_type);
		TextView tvChargeDays = holder.getView(R.id.item_charge_days);
		TextView tvChargeTime = holder.getView(R.id.item_charge_time);
		TextView tvChargePrice = holder.getView(R.id.item_charge_price);

		//会员充值类型和天数
		if(!TextUtils.isEmpty(entity.getCoutDitel())){
			tvChargeDays.setText(entity.getCoutDitel());
		}

		//会员充值时间
		if(!TextUtils.isEmpty(entity.getCreateDate())){
			tvChargeTime.setText("购买时间:"+entity.getCreateDate());
		}

		//会员充值价格
		if(!TextUtils.isEmpty(entity.getPayMoney())){
			// An empty or null amount shows ￥0 rather than a blank view. A value such as "30" is
			// shown as ￥30 with no parsing or formatting.
			tvChargePrice.setText("￥" + entity.getPayMoney());
		}else{
			tvChargePrice.setText("￥" + "0");
		}
	}
}
