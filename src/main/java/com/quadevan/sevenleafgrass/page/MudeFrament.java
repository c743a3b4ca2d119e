/*
 * Shows one page of at most PNUM grid cells, cut from a TagList list passed in the arguments, and
 * opens a screen when a cell is tapped. newInstance packs the page number and the full list into
 * the arguments. The first onCreateView reads them back, slices out the page, and builds the grid
 * and its click handling. The built view is kept in a field and returned on later calls, so the
 * slice and adapter are built once per fragment instance.
 */
package com.quadevan.sevenleafgrass.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bean.CourseTypeBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.type.ClassifyActivity;
import com.quadevan.sevenleafgrass.type.VideoListActivity;
import com.yu.utils.FastDoubleClick;
import com.yu.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MudeFrament  extends Fragment {
    private FragmentActivity context;
    private MyGridView gv;
    private List<TagList> modelList;
    public static final int PNUM = 8;//一页显示的条目数
    private int index = -1;// 子fragment的编号
    private View view;
    /**
     * Both values go into the arguments Bundle so they come back when the framework recreates the
     * fragment; putParcelableArrayList needs TagList to be Parcelable.
     */
    public static MudeFrament newInstance(int index,
                                               ArrayList<TagList> model) {
        MudeFrament gf = new MudeFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putParcelableArrayList("model", model);
        gf.setArguments(bundle);
        return gf;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            context = getActivity();
            Bundle bundle = getArguments();
            index = bundle.getInt("index");
            modelList = bundle.getParcelableArrayList("model");
            List<TagList> models=null;
            // Page index covers items PNUM*index up to but not including PNUM*index+PNUM, cut
            // short at the list end. With 13 items and index 1, 16 >= 13, so the slice is 8..13,
            // which is five cells. Index 0 with 20 items gives 0..8. If the start index lies past
            // the list end, subList throws.
            if ((index*PNUM+PNUM)>=modelList.size()) {
                models = modelList.subList(PNUM*index, modelList.size());
            }else{
                models = modelList.subList(PNUM*index, index*PNUM+PNUM);
            }

            view= LayoutInflater.from(context).inflate(R.layout.fragment_grid, container, false);

            gv = (MyGridView) view.findViewById(R.id.gv_activity_module);
            // subList is a view over modelList; copying it gives the adapter and the click handler
            // one list of this page's cells, and tap positions index into it.
            final List<TagList> tag = new ArrayList<>();
            tag.addAll(models);
            gv.setAdapter(new ModuleAdapter(getActivity(),tag));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap is ignored whenever FastDoubleClick.isFastDoubleClick reports true.
                    if(!FastDoubleClick.isFastDoubleClick()){
                        if("更多分类".equals(tag.get(position).getName())){
                            Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                            startActivity(intent);
                        }else{
                            // Every CourseTypeAEntity in the tapped cell's list adds all its
                            // children to one flat list. That list goes to VideoListActivity under
                            // "type", and the cell's id goes under "id". The Serializable cast
                            // relies on ArrayList being serializable.
                            List<CourseTypeBean.CourseTypeAEntity> datas = new ArrayList<>();
                            List<CourseTypeBean.CourseTypeAEntity> list = tag.get(position).getList();
                            for(int i=0;i<list.size();i++){
                                datas.addAll(list.get(i).getChidren());
                            }

                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("type", (Serializable) datas);
                            bundle.putString("id",tag.get(position).getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
            });
        }else {


            // The cached view may still be attached to the container from an earlier call. A View
            // can have only one parent, so it is detached here before being returned to be
            // attached again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        }
        return view;
    }
}
