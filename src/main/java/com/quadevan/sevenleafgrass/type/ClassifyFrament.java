/*
 * Lists course categories, each row showing an icon, a name, a child count and a grid of its
 * children. Tapping a child opens VideoListActivity. When the fragment becomes visible, it reads
 * the category list from its "list" argument, flattens every category's children into datasAll and
 * binds a new adapter. The click passes the flattened list and the clicked child's position in it,
 * so the next screen can page through the children of all categories.
 */
package com.quadevan.sevenleafgrass.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bean.CourseTypeBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifyFrament extends BaseFrament {
    @BindView(R.id.fragment_browse_records_refresh_list)
    PullToRefreshListView refresh_list;
    /**
     * Children of every category in category order, then child order. It is rebuilt each time the
     * fragment becomes visible.
     */
    List<CourseTypeBean.CourseTypeAEntity> datasAll = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_browse_records;
    }

    private List<CourseTypeBean.CourseTypeAEntity> datas = new ArrayList<>();

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {//fragment可见
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, datas keeps its previous value, which starts as an empty
                // list.
                datas = (List<CourseTypeBean.CourseTypeAEntity>) bundle.getSerializable("list");
                datasAll.clear();
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getChidren() != null) {
                            // Categories whose children are null add nothing, so they shift no
                            // later index.
                            datasAll.addAll(datas.get(i).getChidren());
                        }
                    }
                }
            }
            ClassifyAdapter adapter = new ClassifyAdapter(getActivity(), datas, R.layout.item_frament_classify);
            refresh_list.setAdapter(adapter);
        }
    }

    @Override
    public void addListener() {

        refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private class ClassifyAdapter extends CommonAdapter<CourseTypeBean.CourseTypeAEntity> {


        public ClassifyAdapter(Context context, List<CourseTypeBean.CourseTypeAEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CourseTypeBean.CourseTypeAEntity t) {
            ImageView img = (ImageView) holder.getView(R.id.iv_type_icon);
            GlideImageLoadUtils.showImageViewToCircle(getActivity(),R.drawable.ic_stub,t.getImg(),img);
            holder.setText(R.id.tv_type_name, t.getName());
            if (t.getChidren() != null) {
                // The count label is only written when there are children.
                holder.setText(R.id.tv_type_number, t.getChidren().size() + "个");
            }
           MyGridView gv_classify_list = (MyGridView) holder.getView(R.id.gv_classify_list);
            GirdChildrenAdapter adapter = new GirdChildrenAdapter(getActivity(), t.getChidren());
            gv_classify_list.setAdapter(adapter);
            gv_classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // Sends the row category's PId, not the clicked child's id.
                    bundle.putString("id", t.getPId());
                    // Position of the clicked child in the flattened list. For example, with
                    // categories of 3 and 2 children, the second child of the second category
                    // gives 3 + 1 = 4. indexOf returns -1 if the child is not found.
                    bundle.putInt("page", datasAll.indexOf(t.getChidren().get(position)));
                    bundle.putSerializable("type", (Serializable) datasAll);
                    mystartActivity(VideoListActivity.class, bundle);
                }
            });
        }
    }
}
