/*
 * Counts the days between two dates the user picks, and shows the count plus a weeks-and-days
 * split. Both date views start at today, and tapping either opens a year-month-day wheel whose
 * choice is written back as yyyy-MM-dd text. The go button later parses that same text to compute
 * the result. The reset button restores today in both views and zero results. initView must bind
 * the views before initData sets their texts and listeners.
 */
package com.fentano.fentano.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fentano.fentano.user.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LeftCalculatorFragment extends BaseFragment implements View.OnClickListener {

    // 开始日期
    @BindView(R.id.tv_calculator_day_start)
    TextView tv_calculator_day_start;
    // 结束日期
    @BindView(R.id.tv_calculator_day_end)
    TextView tv_calculator_day_end;
    // 结果
    @BindView(R.id.tv_calculator_day_result)
    TextView tv_calculator_day_result;
    /**
     * Second result view, holding the weeks-and-days form of the count, such as 2周2天.
     */
    @BindView(R.id.tv_calculator_day_result1)
    TextView tv_calculator_day_result1;
    @BindView(R.id.tv_calculator_day_go)
    TextView tv_calculator_day_go;
    @BindView(R.id.tv_calculator_day_cz)
    TextView tv_calculator_day_cz;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_left_calculator, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initData() {
        Date date = new Date();
        // The yyyy-MM-dd pattern here must match the one the go button parses, or parsing the
        // start and end text would fail.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = formatter.format(date);
        tv_calculator_day_start.setText(nowDate);
        tv_calculator_day_end.setText(nowDate);

        // One listener, this fragment, serves all four views; onClick tells them apart by view id.
        tv_calculator_day_start.setOnClickListener(this);
        tv_calculator_day_end.setOnClickListener(this);
        tv_calculator_day_go.setOnClickListener(this);
        tv_calculator_day_cz.setOnClickListener(this);
    }

    /**
     * 时间选择器
     */
    private void selectDialog(final TextView tv, String title) {
        // 时间选择器的使用
        // 当前时间
        Calendar currentCalendar = Calendar.getInstance();
        // 起始时间
        Calendar startCalendar = Calendar.getInstance();
        // 做起始时间和终止时间的设置
        startCalendar.set(2000, 0, 1);// 起始时间
        // Calendar months count from zero, so 0 above is January and 11 below is December, giving
        // a selectable range of 2000-01-01 to 2050-12-31.
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);// 终止时间
        // The picker writes its choice straight into the view it was opened for, so the chosen
        // date is kept only as that view's text.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = formatter.format(date);
                tv.setText(nowDate);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 分别对应年月日时分秒，true表示显示，false表示隐藏
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xFFFFC600)//标题文字颜色
                .setSubmitColor(0xFFFFC600)//确定按钮文字颜色
                .setCancelColor(0xFFFFC600)//取消按钮文字颜色
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setDate(currentCalendar)//默认选中时间
                .setRangDate(startCalendar, endDate)//起始终止时间
                .setLabel("年", "月", "日", "时", "分", "秒")//设置单位提示
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Each tap builds a new picker, preselected on the current date rather than on the date
        // the view already shows.
        pvTime.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_calculator_day_start:
                selectDialog(tv_calculator_day_start, "开始时间");
                break;
            case R.id.tv_calculator_day_end:
                selectDialog(tv_calculator_day_end, "结束时间");
                break;
            case R.id.tv_calculator_day_go:
                Date date1 = null;
                Date date2 = null;
                String timeFormat = "yyyy-MM-dd";
                String dateTime1 = tv_calculator_day_start.getText().toString().trim();
                String dateTime2 = tv_calculator_day_end.getText().toString().trim();
                DateFormat df = new SimpleDateFormat(timeFormat);
                // Parsing both dates in UTC makes each one midnight UTC, so the millisecond gap is
                // an exact multiple of a day and no daylight-saving shift skews the division.
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    date1 = df.parse(dateTime1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    date2 = df.parse(dateTime2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 1000 * 3600 * 24 is 86,400,000 ms per day. Example: start 2024-01-01 and end
                // 2024-01-17 give 16 days, shown as 16 and 2周2天.
                int between_days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
                // When the end comes before the start, the signed count is shown while the split
                // uses its absolute value: an end ten days earlier shows -10 and 1周3天.
                if (between_days < 0) {
                    int i = -between_days;
                    int result_week = i / 7;
                    int result_day = i % 7;
                    if (result_week < 0) {
                        result_week = 0;
                    }
                    tv_calculator_day_result.setText(between_days + "");
                    tv_calculator_day_result1.setText(result_week + "周" + result_day + "天");
                } else {
                    int result_week = between_days / 7;
                    int result_day = between_days % 7;
                    if (result_week < 0) {
                        result_week = 0;
                    }
                    tv_calculator_day_result.setText(between_days + "");
                    tv_calculator_day_result1.setText(result_week + "周" + result_day + "天");
                }
                break;
            case R.id.tv_calculator_day_cz:
                Date date = new Date();
                // Reset repeats initData's text setup and also zeroes both results; the click
                // listeners stay attached.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = formatter.format(date);
                tv_calculator_day_start.setText(nowDate);
                tv_calculator_day_end.setText(nowDate);
                tv_calculator_day_result.setText("0");
                tv_calculator_day_result1.setText("0周0天");
                break;
        }
    }
}
