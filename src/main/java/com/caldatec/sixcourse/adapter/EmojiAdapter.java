/*
 * Feeds a grid or list of animated emoji. Each item is a map whose "image" entry holds a drawable
 * resource id, and getView turns that id into a GifDrawable that starts playing as soon as the row
 * is bound. Row views are reused through a ViewHolder kept in the view's tag, so the GifImageView
 * is looked up only when a row is first inflated.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldatec.sixcourse.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/*聊天界面中表情的adapter
*
*用gif图片来实现动画*/
public class EmojiAdapter extends BaseAdapter {
    private List<Map<String, Object>> items = new ArrayList<>();
    private Context context;

    public EmojiAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {

        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_emoji_item, null);
            viewHolder = new ViewHolder();
            viewHolder.gifImage = (GifImageView) convertView.findViewById(R.id.itemImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // The "image" value must be an Integer resource id. A missing key or any other type
            // fails the unboxing cast before the GIF is decoded.
            GifDrawable drawable = new GifDrawable(
                    context.getResources(),
                    (int) items.get(position).get("image")
            );
            viewHolder.gifImage.setImageDrawable(drawable);//设置gif并播放动画
            drawable.start();
        } catch (IOException e) {
            // If decoding fails, the reused view keeps whatever drawable its previous row left
            // behind.
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * 表情加载 gif图片
     */
    private class ViewHolder {
        GifImageView gifImage;
    }
}
