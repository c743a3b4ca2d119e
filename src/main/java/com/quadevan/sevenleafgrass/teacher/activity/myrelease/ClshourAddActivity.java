/*
 * Edits a list of class-hour entries, each with a name, a start date and an end date, and hands
 * the list back to the calling screen as JSON. initData fills the shared datas list from the
 * optional "cous" extra, or with one blank entry, then attaches ScoreAdapter. The adapter's rows
 * write edits straight into the ClassHourBean objects in datas. The add button appends a blank
 * entry. The save button checks every entry and, if all are complete, returns the serialized list
 * with result code 101 under the "data" extra.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.ClassHourBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.data.PopDateTimeHelper;
import com.yu.utils.ToastUtils;
import com.yu.view.IconButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：课时
 */
public class ClshourAddActivity extends BaseActivity {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_score_list)
    ListView lv_score_list;
    @BindView(R.id.ibtn_add_score)
    IconButton ibtn_add_score;

    /**
     * Built once in initData. Its methods read the datas field at call time, so they see whichever
     * list initData assigned.
     */
    private ScoreAdapter adapter = null;
    /**
     * Backing list shared by the adapter, the row listeners and the save step. initData may
     * replace it with the list parsed from the extra.
     */
    private List<ClassHourBean> datas = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_teacher_applyteacher_score;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("课时");
        setImmerseLayout(title.layout_title);
        title.setRightTxt("保存");
        title.setRightLayoutVisibility2(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A non-empty "cous" string is parsed as a JSON array of ClassHourBean and replaces
            // the starting list. An empty or absent string leads to a single blank entry, so there
            // is a row to fill in.
            if (!TextUtils.isEmpty(bundle.getString("cous"))) {
                String cous = bundle.getString("cous");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ClassHourBean objects rather than maps.
                Type type = new TypeToken<ArrayList<ClassHourBean>>() {
                }.getType();
                datas = gson.fromJson(cous, type);
            } else {
                datas.add(new ClassHourBean("", "", "", ""));
            }
        } else {
            datas.add(new ClassHourBean("", "", "", ""));
        }
        adapter = new ScoreAdapter();
        lv_score_list.setAdapter(adapter);
    }

    @OnClick({R.id.btn_title_left, R.id.ibtn_add_score,R.id.btn_title_right2})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // This branch sets no result itself, so edits in datas are not handed back from
                // here.
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // Stops at the first entry missing a name, start date or end date, shows a toast
                // and returns, so nothing is saved and the screen stays open. The sort value is
                // not checked. For example, if the second of three entries has no end date, the
                // loop returns at index 1.
                for (int i = 0; i < datas.size(); i++) {
                    ClassHourBean sc = datas.get(i);
                    if (TextUtils.isEmpty(sc.getName()) || TextUtils.isEmpty(sc.getCouBeginDate()) || TextUtils.isEmpty(sc.getCouEndDate())) {
                        ToastUtils.showToast("请完善相关信息", 100);
                        return;
                    }
                }
                    Gson gson = new Gson();
                    // Every entry is serialized, including the sort index each row stored when it
                    // was last drawn.
                    String data = gson.toJson(datas);

                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    // The result is set before onBackPressed so the caller receives code 101 with
                    // the JSON under "data".
                    setResult(101, intent);
                    onBackPressed();
                break;
            case R.id.ibtn_add_score:
                datas.add(new ClassHourBean("", "", "", ""));
                adapter.notifyDataSetChanged();
                // Scrolls to the new last row: with three entries, adding one makes the count 4
                // and selects index 3.
                lv_score_list.setSelection(adapter.getCount() - 1);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one editable row per entry in datas. getItem and getItemId return fixed values, so
     * each row reaches its entry by its position in datas.
     */
    private class ScoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row instead of reusing convertView. Each drawn row
            // therefore carries its own listeners, bound to the entry at this position.
            ViewHorder holder = new ViewHorder();
            View view = getLayoutInflater().inflate(R.layout.item_add_clshour, null);
            holder.curName = (EditText) view.findViewById(R.id.et_input_coursesName);
            holder.startTime = (TextView) view.findViewById(R.id.tv_choice_start);
            holder.endTime = (TextView) view.findViewById(R.id.tv_choice_end);
            holder.btn_del_cur = (ImageButton) view.findViewById(R.id.btn_del_cur);
            view.setTag(holder);
            final ClassHourBean classHour = datas.get(position);
            holder.curName.setText(classHour.getName());
            holder.startTime.setText(classHour.getCouBeginDate());
            holder.endTime.setText(classHour.getCouEndDate());
            // Stores the row's current list index as its sort value each time the row is drawn.
            // For example, after deleting the middle of three entries and redrawing, the former
            // third entry gets sort "1".
            classHour.setSort(position+"");
            holder.curName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes every keystroke straight into the bean, so the save step reads the
                    // latest text from datas without touching the views.
                    classHour.setName(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            holder.startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDate(v, position, "start");
                }
            });
            holder.endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDate(v, position, "end");
                }
            });
            holder.btn_del_cur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this row was drawn, then
                    // redraws so the remaining rows get new positions and sort values.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Opens the date picker anchored at the tapped view. The chosen value is shown in that
         * view and stored as the begin date when tag is "start", and as the end date for any other
         * tag.
         */
        private void showDate(View v, int p, final String tag) {
            final View view = v;
            final int position = p;
            PopDateTimeHelper date = new PopDateTimeHelper(ClshourAddActivity.this);
            date.setOnClickOkListener(new PopDateTimeHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String birthday) {
                    // The value is written only if the view is a TextView; both callers pass the
                    // row's start or end TextView.
                    if (view instanceof TextView) {
                        ((TextView) view).setText(birthday);
                        if ("start".equals(tag)) {
                            datas.get(position).setCouBeginDate(birthday);
                        } else {
                            datas.get(position).setCouEndDate(birthday);
                        }
                    }
                }
            });
            date.show(v);
        }

        /**
         * Groups the four views looked up in getView for one row.
         */
        private class ViewHorder {
            EditText curName;
            ImageButton btn_del_cur;
            TextView startTime, endTime;
        }
    }
}
