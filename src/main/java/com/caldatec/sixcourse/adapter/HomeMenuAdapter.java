/*
 * Shows one page of home menu entries out of a shared module list. Page index and page size turn
 * local grid positions into absolute list indexes, and those indexes drive the count, item lookup,
 * ids and bound views. Icons load from each module's logo, with a fallback picked by absolute
 * index.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.utils.image.ImageLoader;

import java.util.List;

/**
 * 首页菜单
 */

public class HomeMenuAdapter extends BaseAdapter {

    private Context context;
    private List<HomeMainBean.ModuleListBean> moduleList;

    /**
     * Zero-based page this adapter shows; absolute index = position + mIndex * pageSize.
     */
    private int mIndex;
    private int pageSize;

    /**
     * 初始化首页菜单
     */
    public HomeMenuAdapter(Context context, List<HomeMainBean.ModuleListBean> moduleList, int index, int pageSize) {
        this.context = context;
        this.moduleList = moduleList;
        this.mIndex = index;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {

        // Gives a full page if modules remain past this page's end, else the remainder. With 10
        // modules and pageSize 8, page 0 counts 8 and page 1 counts 10 - 8 = 2.
        return moduleList.size() > (mIndex + 1) * pageSize ? pageSize : (moduleList.size() - mIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return getModule(position);
    }

    public HomeMainBean.ModuleListBean getModule(int position) {
        return moduleList.get(position + mIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are absolute indexes, so they stay unique across pages.
        return position + mIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Each view is inflated once and its child lookups are cached in a ViewHolder tag, which
        // recycled views reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_menu, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // From here position is absolute, so the name and the fallback icon follow the list index,
        // not the grid cell.
        position = position + mIndex * pageSize;

        holder.nameView.setText(moduleList.get(position).getName() + "");

        String url = moduleList.get(position).getLogo();
        int id;
        // The first four modules overall get their own icons and any later one the generic header
        // picture; the same id fills both entries of the array passed to the loader.
        switch (position) {
            case 0:
                id = R.mipmap.home_cow;
                break;
            case 1:
                id = R.mipmap.home_gift;
                break;
            case 2:
                id = R.mipmap.home_reward;
                break;
            case 3:
                id = R.mipmap.home_service;
                break;
            default:
                id = R.mipmap.header_pic;
                break;

        }

        ImageLoader.loadSourceCached(
                url,
                holder.logoView, new int[]{id, id});

        return convertView;
    }


    static class ViewHolder {
        private TextView nameView;
        private ImageView logoView;
    }
}
