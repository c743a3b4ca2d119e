/*
 * Binds each income record to a row: the detail text, a course type label, the amount prefixed
 * with "+￥" and the creation time.
 */
package com.quadevan.sevenleafgrass.teacher.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bean.FLowDetailsBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

public class LiuShuiRecordAdapter extends CommonAdapter<FLowDetailsBean> {
    public LiuShuiRecordAdapter(Context context, List<FLowDetailsBean> data) {
        super(context, data, R.layout.item_liushui_record);
    }

    @Override
    public void convert(ViewHolder holder, FLowDetailsBean entity) {
        TextView tvTitle = holder.getView(R.id.item_liushui_record_title);
        TextView tvType = holder.getView(R.id.item_liushui_record_type);
        TextView tvMoney = holder.getView(R.id.item_liushui_record_money);
        TextView tvTime = holder.getView(R.id.item_liushui_record_time);

        tvTitle.setText(entity.getCoutDitel());

        // Type codes "0", "1" and "2" become live, video and offline course labels. Any other
        // value is shown exactly as received.
        String type = entity.getCouType();
        if ("0".equals(type)) {
            type = "直播";
        } else if ("1".equals(type)) {
            type = "视频";
        }  else if ("2".equals(type)) {
            type = "线下课程";
        }
        tvType.setText(type);

        tvMoney.setText("+￥" + entity.getPayMoney());
        tvTime.setText("时间：" + entity.getCreateDate());
    }
}
