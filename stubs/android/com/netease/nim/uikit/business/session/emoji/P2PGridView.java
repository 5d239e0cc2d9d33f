// Stand-in for the chat's "more" panel: a grid of the chat functions (photo, camera, video,
// location, name card), each a labelled cell that reports its AppBean when tapped.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class P2PGridView extends GridView {
    public static class AppBean {
        private final String funcName;

        AppBean(String funcName) {
            this.funcName = funcName;
        }

        public String getFuncName() {
            return funcName;
        }

        @Override
        public String toString() {
            return funcName;
        }
    }

    public interface OnAppClickListener {
        void onClick(View view, AppBean appBean);
    }

    private static final String[] FUNCTIONS = {"照片", "拍摄", "视频", "位置", "名片"};

    public P2PGridView(Context context, OnAppClickListener listener) {
        super(context);
        setNumColumns(4);
        AppBean[] apps = new AppBean[FUNCTIONS.length];
        for (int i = 0; i < apps.length; i++) apps[i] = new AppBean(FUNCTIONS[i]);
        setAdapter(new ArrayAdapter<AppBean>(context, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                return cell;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> listener.onClick(view, apps[position]));
    }
}
