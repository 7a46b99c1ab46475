/*
 * List adapter over DataUtil's saved accounts. Count and names are read from storage on each call,
 * so the list shows the array as currently stored. Each row reports a tap or a delete to an
 * OptionsListener, and a delete removes the account from storage before the list refreshes.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 账号列表：每行一个保存过的账号名和删除按钮
 */
public class OptionsAdapter extends BaseAdapter {

    private final Context mContext;
    private final OptionsListener mListener;

    public OptionsAdapter(Context context, OptionsListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return DataUtil.getAllUserNumber();
    }

    @Override
    public Object getItem(int position) {
        return DataUtil.getUserName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both click listeners are replaced below so they use this
        // row's current position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(ResourceUtil.getlayout("dyb_user_sdk_option_item"), parent, false);
        TextView tvName = (TextView) view.findViewById(ResourceUtil.getid("tv_item_name"));
        tvName.setText(DataUtil.getUserName(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickItem(position);
            }
        });
        view.findViewById(ResourceUtil.getid("img_item_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage shrinks before notifyDataSetChanged, so the refreshed rows read the
                // shortened list; the listener gets the position the row had before removal.
                DataUtil.deleteUser(position);
                notifyDataSetChanged();
                mListener.onDeleteItem(position);
            }
        });
        return view;
    }
}
