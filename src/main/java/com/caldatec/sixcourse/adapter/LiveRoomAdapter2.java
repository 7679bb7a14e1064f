/*
 * Binds live room cards using a layout chosen by the caller. Each card shows the name, viewer
 * count, type tag, logo, live state, and a lock or public marker. The lock depends on comparing
 * the room's code with the code stored for that room in a JSON object kept in preferences under
 * INCODE, keyed by room id as a string.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 澜厅列表
 */
public class LiveRoomAdapter2 extends BaseRecyclerAdapter<LiveListBean.RecommendRoomListBean> {

    public LiveRoomAdapter2(Context context, List<LiveListBean.RecommendRoomListBean> datas, int layoutId) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, LiveListBean.RecommendRoomListBean data) {

        holder.setText(R.id.tip_content, data.getRoomName());
        // The count is joined to an empty string so setText receives text.
        holder.setText(R.id.w_num, data.getRoomCount() + "");
        holder.setText(R.id.tip_name, "【" + data.getRoomType() + "】");

        int defaultImg = R.mipmap.icon_blank;
        ImageLoader.loadSourceCached(
                data.getRoomLogo(),
                (ImageView) holder.findView(R.id.imageView), new int[]{R.mipmap.home_blank, defaultImg});

        String password = data.getCode();

        // Only a flag of 1 counts as live. Each branch sets the background, both icons and the
        // label, so a recycled card is fully reset.
        if (data.getIsLive() == 1) {
            holder.setBackgroundRes(R.id.l_live, R.drawable.button_livered_frame);
            ImageLoader.loadBitmapResource(R.mipmap.living_icon_g, (ImageView) holder.findView(R.id.im_living), null);
            holder.setVisible(R.id.im_living, true);
            holder.setVisible(R.id.im_point, false);
            holder.setText(R.id.isLive, "开课中");
        } else {
            holder.setBackgroundRes(R.id.l_live, R.drawable.button_unlivewhite_frame);
            holder.setVisible(R.id.im_point, true);
            holder.setVisible(R.id.im_living, false);
            holder.setText(R.id.isLive, "未开课");
        }

        int roomId = data.getRoomId();
        String json = (String) PreferenceUtils.getConfig("INCODE", "");
        String inCode = "";
        //判断map里是否有该roomId 有就等于该id的密码 没有就为空字串
        if (!StringUtils.isEmpty(json)) {
            // A missing key or malformed JSON throws JSONException, which is caught and leaves
            // inCode empty.
            try {
                JSONObject jsonObject = new JSONObject(json);
                inCode = jsonObject.getString("" + roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty room code shows the public marker and no lock. A stored code equal to the
        // room's removes the lock without the marker: room 12 with code abc and stored
        // {"12":"abc"} is open, while with nothing stored it shows the lock. A null code matches
        // neither test and shows the lock.
        if (inCode.equals(password) || "".equals(password)) {
            //已经输过密码了
            if ("".equals(password)) {
                //公开
                holder.setVisible(R.id.tv_public, true);
            } else {
                holder.setVisible(R.id.tv_public, false);

            }
            holder.setVisible(R.id.im_lock, false);
        } else {
            holder.setVisible(R.id.im_lock, true);
            holder.setVisible(R.id.tv_public, false);
        }

    }
}
