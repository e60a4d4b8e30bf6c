/*
 * A day-offset date calculator: a start date, a forward/backward toggle, a day count and a result,
 * all kept only as the text of their views. The go button reads these texts and passes the start
 * date and signed count to getOldDate, whose yyyy-MM-dd output is shown as the result. The reset
 * button sets the start date and result to today and clears the count. The start date is picked
 * with a year-month-day picker that writes straight into its text view.
 */
package com.fentano.fentano.user.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fentano.fentano.user.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RightCalculatorFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_calculator_date_time)
    TextView tv_calculator_date_time;
    @BindView(R.id.tv_calculator_date_type)
    TextView tv_calculator_date_type;
    @BindView(R.id.et_calculator_date_num)
    EditText et_calculator_date_num;
    @BindView(R.id.tv_calculator_date_result)
    TextView tv_calculator_date_result;
    @BindView(R.id.tv_calculator_date_go)
    TextView tv_calculator_date_go;
    @BindView(R.id.tv_calculator_date_cz)
    TextView tv_calculator_date_cz;

    public RightCalculatorFragment() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        //初始化View
        View view = inflater.inflate(R.layout.fragment_right_calculator, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        tv_calculator_date_time.setText(dateString);
        // The result starts as today, shifted by zero days.
        tv_calculator_date_result.setText(getOldDate(dateString, 0));

        tv_calculator_date_time.setOnClickListener(this);
        tv_calculator_date_type.setOnClickListener(this);
        tv_calculator_date_go.setOnClickListener(this);
        tv_calculator_date_cz.setOnClickListener(this);
        // Tapping the count field moves the cursor to the end of any text already entered.
        et_calculator_date_num.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_calculator_date_time:
                selectDialog(tv_calculator_date_time, "选择日期");
                break;
            case R.id.tv_calculator_date_type:
                // The label text itself is the direction state; any text other than the forward
                // label switches to the forward label.
                if (tv_calculator_date_type.getText().toString().trim().equals("往后推算")) {
                    tv_calculator_date_type.setText("往前推算");
                } else {
                    tv_calculator_date_type.setText("往后推算");
                }
                break;
            case R.id.et_calculator_date_num:
                String numInput = et_calculator_date_num.getText().toString().trim();
                if (!TextUtils.isEmpty(numInput)) {
                    et_calculator_date_num.setSelection(numInput.length());
                }
                break;
            case R.id.tv_calculator_date_go:
                String type = tv_calculator_date_type.getText().toString().trim();
                String time = tv_calculator_date_time.getText().toString().trim();
                String num = et_calculator_date_num.getText().toString().trim();
                // An empty count is treated as zero days.
                if (TextUtils.isEmpty(num)) {
                    num = "0";
                }
                // Backward prefixes "-" to the text, so "5" becomes -5; any text Integer.valueOf
                // cannot parse, such as a value too large for an int, throws
                // NumberFormatException.
                if (type.equals("往后推算")) {
                    tv_calculator_date_result.setText(getOldDate(time, Integer.valueOf(num)));
                } else {
                    tv_calculator_date_result.setText(getOldDate(time, Integer.valueOf("-" + num)));
                }
                break;
            case R.id.tv_calculator_date_cz:
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                tv_calculator_date_time.setText(dateString);
                et_calculator_date_num.setText("");
                tv_calculator_date_result.setText(dateString);
                break;
        }
    }


    /**
     * Parses currentDay as yyyy-MM-dd, adds distanceDay to the day of month and lets the lenient
     * Calendar roll into other months and years. For example, day 30 of a 31-day month plus 5
     * becomes day 4 of the next month. The result is formatted back as yyyy-MM-dd.
     */
    public String getOldDate(String currentDay, int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = dft.parse(currentDay, new ParsePosition(0));
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formats and reparses the shifted date in the same pattern, which drops the time of
            // day before the final format.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }


    //时间选择器
    private void selectDialog(final TextView tv, String str) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                tv.setText(dateString);
            }
        })
                .setType(new boolean[]{true,true, true, false, false,false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText(str)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(0xffffaa00)
                .setSubmitColor(0xffffaa00)
                .setCancelColor(0xffffaa00)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }
}
