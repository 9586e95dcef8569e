package com.melvatec.yxy.yxl.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;

/**
 * 版本更新提示框：标题、内容、取消和确定两个按钮。
 * 标题或内容为空时显示默认的更新提示。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * 用户对更新提示作出选择后记下（"确定"/"取消"），首页据此本次运行不再自动弹出
     */
    public static String update;

    private OnCloseListener listener;
    private String title;
    private String content;

    public CommomDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContext(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.commom_title);
        TextView contentTv = (TextView) findViewById(R.id.commom_content);
        titleTv.setText(title == null || title.equals("") ? "版本更新" : title);
        contentTv.setText(content == null || content.equals("") ? "发现新版本，是否立即更新？" : content);
        findViewById(R.id.commom_cancel).setOnClickListener(this);
        findViewById(R.id.commom_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_cancel:
                update = "取消";
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.commom_submit:
                update = "确定";
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
