/*
 * Binds room cards: the room name, a count that shows 0 when null, the type in brackets, the logo,
 * a live or not-live badge, and a lock or public label. The lock state compares the room's access
 * code with codes saved on the device under the INCODE preference, which holds a JSON object keyed
 * by room id.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomListAdapter extends BaseRecyclerAdapter<CapacityStockBean.RoomListBean> {
    public RoomListAdapter(Context context, List<CapacityStockBean.RoomListBean> datas,int layoutId) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, CapacityStockBean.RoomListBean item) {
        holder.setText(R.id.tip_content,item.getRoomName());
        holder.setText(R.id.w_num,(item.getRoomCount() == null?0:item.getRoomCount())+"");
        holder.setText(R.id.tip_name,"【"+item.getRoomType()+"】");
        ImageLoader.loadSourceCached(item.getRoomLogo(), (ImageView) holder.findView(R.id.imageView),new int[]{R.mipmap.home_blank, R.mipmap.icon_blank});
        String code = item.getCode();
        //处理播放图标问题。。。。
        if (item.getIsLive()==1){
            holder.setBackgroundRes(R.id.l_live,R.drawable.button_livered_frame);
            ImageLoader.loadBitmapResource(R.mipmap.living_icon_g, (ImageView) holder.findView(R.id.im_living), null);
            holder.setVisible(R.id.im_living,true);
            holder.setVisible(R.id.im_point,false);
            holder.setText(R.id.isLive,"开课中");
        }else {
            holder.setBackgroundRes(R.id.l_live,R.drawable.button_unlivewhite_frame);
            holder.setVisible(R.id.im_point,true);
            holder.setVisible(R.id.im_living,false);
            holder.setText(R.id.isLive,"未开课");
        }
        // outCode stays "" when nothing is saved, when the saved JSON does not parse, or when it
        // has no key for this room, because getString throws JSONException for a missing key and
        // that exception is caught.
        int roomId = item.getRoomId();
        String outCode = "";
        String inCode = (String) PreferenceUtils.getConfig("INCODE","");
        if (!StringUtils.isEmpty(inCode)){
            try {
                JSONObject jsonObject = new JSONObject(inCode);
                outCode = jsonObject.getString(roomId+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty code shows the public label and no lock; a non-empty code equal to the saved
        // one shows neither; any other code, null included, shows the lock. With INCODE set to
        // {"12":"abc"}, room 12 with code "abc" is unlocked, while code "xyz" shows the lock.
        if (!outCode.equals(code)) {
            if (!"".equals(code)){
                holder.setVisible(R.id.im_lock,true);
                holder.setVisible(R.id.tv_public,false);
            }else {
                holder.setVisible(R.id.tv_public,true);
                holder.setVisible(R.id.im_lock,false);
            }
        } else {
            if ("".equals(code)){
                holder.setVisible(R.id.tv_public,true);
            }else{
                holder.setVisible(R.id.tv_public,false);
            }
            holder.setVisible(R.id.im_lock,false);
        }
    }
}
