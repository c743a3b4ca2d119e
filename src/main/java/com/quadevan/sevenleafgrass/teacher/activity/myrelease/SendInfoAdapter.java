/*
 * Fills each row of the teacher's sent-message list with the message's creation date and text,
 * using the item_send_info row layout passed to CommonAdapter.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bean.SendInfoListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

public class SendInfoAdapter extends CommonAdapter<SendInfoListBean.SendInfoListEntity.MsgEntity> {

    public SendInfoAdapter(Context context, List<SendInfoListBean.SendInfoListEntity.MsgEntity> data) {
        super(context, data, R.layout.item_send_info);
    }

    @Override
    public void convert(ViewHolder holder, SendInfoListBean.SendInfoListEntity.MsgEntity item) {
        TextView tvTime = (TextView) holder.getView(R.id.item_send_info_time);
        TextView tvContent = (TextView) holder.getView(R.id.item_send_info_content);

        // An empty date or detail skips the setText call, so that view keeps whatever text it
        // already held.
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            tvTime.setText(item.getCreateDate());
        }

        if (!TextUtils.isEmpty(item.getDetails())) {
            tvContent.setText(item.getDetails());
        }
    }
}
