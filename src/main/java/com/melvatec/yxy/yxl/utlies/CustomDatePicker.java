package com.melvatec.yxy.yxl.utlies;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.views.PickerView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日（可选时、分）五个滚轮，只能选 start 到 end 之间的时间
 * （格式 yyyy-MM-dd HH:mm）。确定后回调 handle(选中的时间, 两位的小时)。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time, String hour);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private ResultHandler handler;
    private Dialog datePickerDialog;
    private PickerView finder_pv_year, finder_pv_month, finder_pv_day, finder_pv_hour, finder_pv_minute;

    // 起止时间：年、月(1-12)、日、时、分
    private int[] start;
    private int[] end;
    // 当前选中：年、月(1-12)、日、时、分
    private int[] selected = new int[5];

    /**
     * @param tag 所在界面的名称，作为对话框标题
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate, String tag) {
        this.handler = resultHandler;
        this.start = fields(parse(startDate, FORMAT));
        this.end = fields(parse(endDate, FORMAT));
        initDialog(context, tag);
    }

    private void initDialog(Context context, String tag) {
        datePickerDialog = new Dialog(context, R.style.dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView finder_tv = (TextView) datePickerDialog.findViewById(R.id.finder_tv);
        finder_tv.setText(tag);
        finder_pv_year = (PickerView) datePickerDialog.findViewById(R.id.finder_pv_year);
        finder_pv_month = (PickerView) datePickerDialog.findViewById(R.id.finder_pv_month);
        finder_pv_day = (PickerView) datePickerDialog.findViewById(R.id.finder_pv_day);
        finder_pv_hour = (PickerView) datePickerDialog.findViewById(R.id.finder_pv_hour);
        finder_pv_minute = (PickerView) datePickerDialog.findViewById(R.id.finder_pv_minute);
        listen(finder_pv_year, 0);
        listen(finder_pv_month, 1);
        listen(finder_pv_day, 2);
        listen(finder_pv_hour, 3);
        listen(finder_pv_minute, 4);

        datePickerDialog.findViewById(R.id.finder_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.finder_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selected[0], selected[1], selected[2], selected[3], selected[4]);
                handler.handle(time, String.format(Locale.CHINA, "%02d", selected[3]));
                datePickerDialog.dismiss();
            }
        });
    }

    private void listen(PickerView pickerView, final int field) {
        pickerView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selected[field] = Integer.parseInt(text);
                refresh();
            }
        });
    }

    /**
     * 打开对话框，停在 currentText 的时间上；currentText 不是日期（如"请选择生日"）时停在当前时间，
     * 超出范围时停在最近的边界
     */
    public void show(String currentText) {
        Date date = parse(currentText, FORMAT);
        if (date == null) {
            date = parse(currentText, "yyyy-MM-dd");
        }
        if (date == null) {
            date = new Date();
        }
        int[] current = fields(date);
        if (compare(current, start) < 0) {
            current = start.clone();
        } else if (compare(current, end) > 0) {
            current = end.clone();
        }
        selected = current;
        refresh();
        datePickerDialog.show();
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        finder_pv_hour.setVisibility(show ? View.VISIBLE : View.GONE);
        finder_pv_minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        finder_pv_year.setIsLoop(isLoop);
        finder_pv_month.setIsLoop(isLoop);
        finder_pv_day.setIsLoop(isLoop);
        finder_pv_hour.setIsLoop(isLoop);
        finder_pv_minute.setIsLoop(isLoop);
    }

    // 按上一级的选择重算每个滚轮的可选范围，并把选中值限制在范围内
    private void refresh() {
        selected[0] = fill(finder_pv_year, start[0], end[0], selected[0], "%04d");
        boolean atStart = selected[0] == start[0];
        boolean atEnd = selected[0] == end[0];
        selected[1] = fill(finder_pv_month, atStart ? start[1] : 1, atEnd ? end[1] : 12, selected[1], "%02d");
        atStart = atStart && selected[1] == start[1];
        atEnd = atEnd && selected[1] == end[1];
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(selected[0], selected[1] - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        selected[2] = fill(finder_pv_day, atStart ? start[2] : 1, atEnd ? end[2] : maxDay, selected[2], "%02d");
        atStart = atStart && selected[2] == start[2];
        atEnd = atEnd && selected[2] == end[2];
        selected[3] = fill(finder_pv_hour, atStart ? start[3] : 0, atEnd ? end[3] : 23, selected[3], "%02d");
        atStart = atStart && selected[3] == start[3];
        atEnd = atEnd && selected[3] == end[3];
        selected[4] = fill(finder_pv_minute, atStart ? start[4] : 0, atEnd ? end[4] : 59, selected[4], "%02d");
    }

    private int fill(PickerView pickerView, int min, int max, int value, String format) {
        value = Math.max(min, Math.min(max, value));
        List<String> list = new ArrayList<String>();
        for (int i = min; i <= max; i++) {
            list.add(String.format(Locale.CHINA, format, i));
        }
        pickerView.setData(list);
        pickerView.setSelected(value - min);
        return value;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static int[] fields(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    // 整个字符串符合格式才算日期，否则返回 null
    private static Date parse(String text, String format) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = sdf.parse(text.trim(), position);
        return position.getIndex() == text.trim().length() ? date : null;
    }
}
