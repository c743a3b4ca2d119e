/*
 * Binds each QuestionListBean into an item_final_question row. The base adapter calls convert once
 * per row, with that row's holder and bean.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.content.Context;

import com.bean.QuestionListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

/**
 * FAQ rows: the question, then its answer.
 */
public class FinalQuestionAdapter extends CommonAdapter<QuestionListBean> {

    public FinalQuestionAdapter(Context context, List<QuestionListBean> datas) {
        super(context, datas, R.layout.item_final_question);
    }

    @Override
    public void convert(ViewHolder holder, QuestionListBean bean) {
        // Both texts are set exactly as the bean returns them, with no check for empty values.
        holder.setText(R.id.tv_question, bean.getQuestion());
        holder.setText(R.id.tv_answer, bean.getAnswer());
    }
}
