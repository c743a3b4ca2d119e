/*
 * Binds each withdrawal record to a row: the requested amount in red, a status whose color and
 * text depend on the state, a failure reason shown only for rejected requests, a payout channel
 * label, a partly masked account number and the request time.
 */
package com.quadevan.sevenleafgrass.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bean.PostalDetailsBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

public class TiXianRecordAdapter extends CommonAdapter<PostalDetailsBean.PostalDetailsEntity> {

    public TiXianRecordAdapter(Context context, List<PostalDetailsBean.PostalDetailsEntity> data) {
        super(context, data, R.layout.item_tixian_record);
    }

    @Override
    public void convert(ViewHolder holder, PostalDetailsBean.PostalDetailsEntity entity) {
        TextView tvMoney = holder.getView(R.id.item_tixian_record_money);
        TextView tvStatus = holder.getView(R.id.item_tixian_record_status);

        TextView tvAccountType = holder.getView(R.id.item_tixian_record_account_type);
        TextView tvAccount = holder.getView(R.id.item_tixian_record_account);
        TextView tvTime = holder.getView(R.id.item_tixian_record_time);

        LinearLayout failLayout = holder.getView(R.id.fail_reason_layout);
        TextView tvReason = holder.getView(R.id.item_tixian_record_fail_reason);

        // Html.fromHtml lets only the amount inside the font tag turn red, while the label keeps
        // the default color.
        tvMoney.setText(Html.fromHtml("申请金额：<font color='#fe4a4a'>-￥" + entity.getPrice() + "</font>"));

        // The reason row is hidden first and shown again only for state "2", so a reused row does
        // not keep an earlier row's reason visible.
        failLayout.setVisibility(View.GONE);
        if ("0".equals(entity.getState())) {
            tvStatus.setTextColor(Color.parseColor("#0b98ff"));
            tvStatus.setText("审核中");
        } else if ("1".equals(entity.getState())) {
            tvStatus.setTextColor(Color.parseColor("#27c88a"));
            tvStatus.setText("已成功");
        } else if ("2".equals(entity.getState())) {
            tvStatus.setTextColor(Color.parseColor("#ff4d4d"));
            tvStatus.setText("审核失败");

            failLayout.setVisibility(View.VISIBLE);
            tvReason.setText(entity.getRemarks());
        }

        // The channel codes alipay, wechat and balance are turned into labels; any other value is
        // shown as received.
        String payWay = entity.getGetWay();
        if ("alipay".equals(payWay)) {
            payWay = "支付宝";
        } else if ("wechat".equals(payWay)) {
            payWay = "微信";
        } else if ("balance".equals(payWay)) {
            payWay = "银行卡";
        }
        tvAccountType.setText("账号类型：" + payWay);

        String account = entity.getAccount();
        // Only accounts longer than 8 characters are masked: characters 3 to 6 are replaced by
        // four asterisks, e.g. "abcdefghijk" becomes "abc****hijk". Shorter or empty accounts
        // leave the account text as it already was.
        if (!TextUtils.isEmpty(account) && account.length() > 8) {
            tvAccount.setText("提现账号：" + account.substring(0, 3)
                    + "****" + account.substring(7, account.length()));
        }

        tvTime.setText("提现时间：" + entity.getCreateDate());
    }
}
