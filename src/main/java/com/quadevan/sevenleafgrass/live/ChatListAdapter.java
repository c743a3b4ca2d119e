/*
 * Binds chat messages to list rows: convert shows each sender's round portrait and a "name:text"
 * line, and addMessage appends to the list given to the constructor, then redraws the list.
 */
package com.quadevan.sevenleafgrass.live;

import android.content.Context;
import android.widget.ImageView;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class ChatListAdapter extends CommonAdapter<MessageContent> {
    /**
     * Holds the same List reference the constructor received, so changes made here are made to the
     * caller's list.
     */
    private List<MessageContent> list;
    private Context context;

    public ChatListAdapter(Context context, List<MessageContent> datas, int layoutID) {
        super(context, datas, layoutID);
        this.list = datas;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, MessageContent textMessage) {
        ImageView head = (ImageView) holder.getView(R.id.user_head);
        // Every item must be a TextMessage that carries UserInfo with a portrait Uri, because the
        // code below dereferences and casts them without checks.
        UserInfo info = textMessage.getUserInfo();
        // Rebuilds the portrait address from the Uri's host and path plus only the Expires,
        // OSSAccessKeyId and Signature query values; any other query parameters are dropped.
        String url = "http://" + info.getPortraitUri().getHost()
                + info.getPortraitUri().getPath()
                + "?Expires=" + info.getPortraitUri().getQueryParameter("Expires")
                + "&OSSAccessKeyId=" + info.getPortraitUri().getQueryParameter("OSSAccessKeyId")
                + "&Signature=" + info.getPortraitUri().getQueryParameter("Signature");
        String mMsg = info.getName() + ":" + ((TextMessage) textMessage).getContent();
        GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, url, head);
        holder.setText(R.id.user_content, mMsg);

    }

    /**
     * 添加一条消息并刷新列表
     * */
    public void addMessage(MessageContent messageContent) {
        list.add(messageContent);
        notifyDataSetChanged();
    }
}
