/*
 * Binds course room rows for a lecture page: room name, logo, a live or not-started badge, and a
 * lock or public mark. The mark is decided by comparing the room's access code with passwords
 * saved in preferences. Saved passwords sit under the INCODE key as a JSON object keyed by room
 * id, and they are read again for every row.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诗家讲坛 课程适配器
 */

public class LectureCourseAdapter extends BaseRecyclerAdapter<HomeLectureDetailBean.DataBeanX.RoomListBean>{

    public LectureCourseAdapter(Context context, List<HomeLectureDetailBean.DataBeanX.RoomListBean> datas) {
        super(context, R.layout.item_lecture_detail_course, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeLectureDetailBean.DataBeanX.RoomListBean itemBean) {
        if (itemBean == null) return;
        holder.setText(R.id.tip_content, itemBean.getRoomName());
        ImageLoader.loadSourceCached( itemBean.getRoomLogo(), (ImageView) holder.findView(R.id.imageView),new int[]{R.mipmap.home_blank,R.mipmap.icon_blank});
        String code = itemBean.getCode();//获取密码，密码为空则直接公开，与缓存中保存的密码不一致则加锁
        // Only isLive 1 counts as live. Any other value takes the not-started style and hides the
        // live icon.
        if(itemBean.getIsLive()==1){
            holder.setBackgroundRes(R.id.l_live, R.drawable.button_livered_frame);
            ImageLoader.loadBitmapResource(R.mipmap.living_icon_g,(ImageView) holder.findView(R.id.im_living), null);
            holder.setVisible(R.id.im_living, true).setVisible(R.id.im_point, false).setText(R.id.isLive, "开课中");
        }else{
            holder.setBackgroundRes(R.id.l_live,R.drawable.button_unlivewhite_frame);

            holder.setVisible(R.id.im_point,true).setVisible(R.id.im_living,false).setText(R.id.isLive,"未开课");
        }
        int courseId=itemBean.getRoomId();

        String loadResult= (String) PreferenceUtils.getConfig("INCODE","");
        String pass="";
        if(!StringUtils.isEmpty(loadResult)){
            try {
                JSONObject object=new JSONObject(loadResult);
                // getString throws when this room id has no saved entry. So pass stays an empty
                // string for rooms never saved, and also when the stored JSON cannot be parsed.
                pass=object.getString(""+courseId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example with saved {"12":"abc"} and room 12: code "abc" shows neither the lock nor the
        // public mark, code "xyz" shows the lock, and code "" shows the public mark. A null code
        // also takes the lock branch, because neither equality test matches it.
        if(!pass.equals(code)&&!"".equals(code)){

            holder.setVisible(R.id.im_lock, true);
            holder.setVisible(R.id.tv_public, false);
        }else{
            if("".equals(code)){
                holder.setVisible(R.id.tv_public, true);
            }else {
                holder.setVisible(R.id.tv_public, false);
            }
            holder.setVisible(R.id.im_lock, false);
        }
    }
}
