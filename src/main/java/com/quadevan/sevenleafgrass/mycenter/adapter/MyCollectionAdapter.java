/*
 * Lists the user's collected courses, optionally with a check box per row, and deletes the checked
 * ones on the server. A row's box state lives in its entity's choose flag: clicks flip the flag
 * and redraw, and getView sets the box from the flag. deleteItem posts the checked ids, and the
 * network callbacks pass a message to a Handler that stops the progress dialog, shows a toast and,
 * on success, drops the checked entries from the held list.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.MyCollectionBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-我的收藏适配器
 * 
 *
 */
public class MyCollectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MyCollectionBean.MyCollectionEntity> list;
	private Context context;
	/**
	 * Box visibility for every row. View.GONE hides the boxes, and any other value, View.INVISIBLE
	 * included, shows them.
	 */
	private int isShow=View.GONE;
	private Wating wating=new Wating();

	public MyCollectionAdapter(Context context, List<MyCollectionBean.MyCollectionEntity> list) {
		this.context=context;
		this.list=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder vh=null;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// when there is none to reuse. Title and other fields set only on non-empty values keep
		// the text of the earlier item in a reused row.
		if(convertView == null){
			vh = new ViewHolder();
			convertView=inflater.inflate(R.layout.item_collection, null);
			vh.ctv_rbox=(CheckedTextView) convertView.findViewById(R.id.item_collection_ischoose);
			vh.img=(ImageView) convertView.findViewById(R.id.item_collection_img);
			vh.tvTitle=(TextView) convertView.findViewById(R.id.item_collection_title);
			vh.tvTimeLength=(TextView) convertView.findViewById(R.id.item_collection_time_length);
			vh.tvBrowseNum=(TextView) convertView.findViewById(R.id.item_collection_browse_num);
			vh.tvMemberPrice=(TextView) convertView.findViewById(R.id.item_collection_member_price);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}

		MyCollectionBean.MyCollectionEntity entity=list.get(position);

		GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity.getHeadImg(),vh.img);

		if(!TextUtils.isEmpty(entity.getName())){
			vh.tvTitle.setText(entity.getName());
		}
		if(!TextUtils.isEmpty(entity.getVideoTime())){
			// The video time is read as a whole number of minutes, with any fraction dropped. For
			// example "125.5" gives 125, which shows 2 hours and 5 minutes. A value under one
			// minute yields no parts, so only the label is shown, and non-numeric text throws
			// NumberFormatException.
			int time=(int)Float.parseFloat(entity.getVideoTime());
			int hour=time/60;
			int minute=time%60;
			int second=time*60%60;
			StringBuilder sbs=new StringBuilder();
			if(hour>0){
				sbs.append(hour+"小时");
			}
			if(minute>0){
				sbs.append(minute+"分钟");
			}
			if(time*60%60>0){
				sbs.append(second+"秒");
			}
			vh.tvTimeLength.setText("时长:"+sbs);
		}else{
			vh.tvTimeLength.setText("时长:"+"0分");
		}
		if(!TextUtils.isEmpty(entity.getLookNum())){
			vh.tvBrowseNum.setText("浏览量:"+entity.getLookNum());
		}else{
			vh.tvBrowseNum.setText("浏览量:"+"0");
		}
		// A free flag of "0" wins over any price; otherwise an empty discount price shows a member
		// price of ￥0.
		if("0".equals(entity.getFree())){
			vh.tvMemberPrice.setText("免费");
			vh.tvMemberPrice.setTextColor(Color.parseColor("#0b98ff"));
		}else if(TextUtils.isEmpty(entity.getDiscountPrice())) {
			vh.tvMemberPrice.setText(Html.fromHtml("会员价："+"<font color='#fe4a4a'>￥0"+"</font>"));
		}else{
			vh.tvMemberPrice.setText(Html.fromHtml("会员价："+"<font color='#fe4a4a'>￥"+entity.getDiscountPrice()+"</font>"));
		}
		if(isShow==View.GONE){
			vh.ctv_rbox.setVisibility(View.GONE);
		}else{
			vh.ctv_rbox.setVisibility(View.VISIBLE);
		}
		if (entity.isChoose()) {
			vh.ctv_rbox.setChecked(true);
		} else {
			vh.ctv_rbox.setChecked(false);
		}

		// The click flips the entity's flag from the box's current state, and the redraw then
		// checks or unchecks the box from that flag. The captured position indexes whatever list
		// the adapter holds at click time.
		vh.ctv_rbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckedTextView cheTv=(CheckedTextView) view;
				if(cheTv.isChecked()){
					list.get(position).setChoose(false);
				}else{
					list.get(position).setChoose(true);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder{
		CheckedTextView ctv_rbox;
		ImageView img;
		TextView tvTitle;
		TextView tvTimeLength;//时长
		TextView tvBrowseNum;//浏览量
		TextView tvMemberPrice;//会员价格
	}

	public void deleteItem(){
		String ids = "";
		// Chosen entries stay in the list until the server confirms the deletion, so the list the
		// caller passed in keeps them if the request fails. Ids are joined with a trailing comma;
		// for example, ids 3 and 7 give "3,7,". With nothing chosen, an empty string is still
		// sent.
		Iterator<MyCollectionBean.MyCollectionEntity> iter = list.iterator();
		while(iter.hasNext()){
			MyCollectionBean.MyCollectionEntity entity= iter.next();
			if(entity.isChoose()){
				ids = ids+entity.getId()+",";
			}
		}
		deleteCollection(ids);
	}
	
	/**
	 * Returns the checked ids joined the same way deleteItem joins them, without sending anything.
	 * An empty string means nothing is checked.
	 */
	public String getCheakFootPoints(){
		String ids = "";
		for(int i=0;i<list.size();i++){
			if(list.get(i).isChoose()){
				ids = ids+list.get(i).getId()+",";
			}
		}
		return ids;
	}
	
	/**
	 * Swaps in a new list. Checked flags travel with the entities, and later deletes act on this
	 * list.
	 */
	public void refresh(List<MyCollectionBean.MyCollectionEntity> collectionList){
		this.list=collectionList;
		notifyDataSetChanged();
	}

	//从服务器删除收藏信息
	private void deleteCollection(String id){
		// The whole id string goes as the single id parameter. Each callback only posts a message
		// (1 success, 2 error, 3 no network), so the list and the views are handled in the
		// handler.
		wating.startProgressDialog(context);
		String[] keys=new String[]{"id"};
		String[] values=new String[]{id};
		HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/cellCollectCourse", keys, values, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String response) {
				Message msg=handler.obtainMessage();
				msg.what=1;
				msg.obj=response;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				Message msg=handler.obtainMessage();
				msg.what=2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg=handler.obtainMessage();
				msg.what=3;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Built with no Looper argument, so messages run on the thread that created the adapter. The
	 * dialog is stopped before any branch, whatever the outcome.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
				case 1:
					String result=msg.obj+"";
					// An empty response ends here with no toast and no redraw. A body without flag
					// or msg throws JSONException, which is only printed.
					if(!TextUtils.isEmpty(result)){
						try {
							JSONObject job=new JSONObject(result);
							String flag=job.getString("flag");
							if("200".equals(flag)){
								Iterator<MyCollectionBean.MyCollectionEntity> iter = list.iterator();
								while(iter.hasNext()){
									if(iter.next().isChoose()){
										iter.remove();
									}
								}
								ToastUtils.showToast(job.getString("msg"), 100);
							}else{
								ToastUtils.showToast(job.getString("msg"), 100);
							}
							// The chosen entries are removed only on a 200 flag; the redraw
							// happens whatever flag comes back.
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 2:
					ToastUtils.showToast("服务器异常", 100);
					break;
				case 3:
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;
			}
		}
	};

	//显示全选checkRbox
	public void setVisibilityRbox(int isShow){
		this.isShow=isShow;
		notifyDataSetChanged();
	}

}
