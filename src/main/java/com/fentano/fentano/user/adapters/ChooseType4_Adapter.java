/*
 * Builds one list row per AskConfigs field entry, showing the entry's name, its topic_num followed
 * by "个问题", and an add button. The button's text, color and background come from the entry's
 * isChoose value: "1" gives the grey "已添加" look, anything else the yellow "添加" look. Rows are
 * recycled through a ViewHolder stored in the row's tag. A tap on the button calls the owning
 * ChooseIssueType4Activity's add with the entry's addNum and the type given to the constructor,
 * but only while the button reads "添加".
 */
package com.fentano.fentano.user.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.ChooseIssueType4Activity;
import com.fentano.fentano.user.bean.AskConfigs;

import java.util.List;

public class ChooseType4_Adapter extends BasicAdapter<AskConfigs.AskConfigsFields> {
    /**
     * Kept as the concrete activity type because button taps call its add method directly.
     */
    private ChooseIssueType4Activity context;
    /**
     * Fixed per adapter and passed unchanged as the second argument of every add call; nothing
     * else here reads it.
     */
    private int type;

    public ChooseType4_Adapter(ChooseIssueType4Activity context, List<AskConfigs.AskConfigsFields> list, int type) {
        super(list);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row inflates the layout and looks up its three TextViews; a recycled row gets
        // the same holder back from its tag, so setTag must happen before the view is returned.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_issue_choosetype4, null);
            holder.item_issue_choosetype4_text = (TextView) convertView
                    .findViewById(R.id.item_issue_choosetype4_text);
            holder.item_issue_choosetype4_num = (TextView) convertView
                    .findViewById(R.id.item_issue_choosetype4_num);
            holder.item_issue_choosetype4_add = (TextView) convertView
                    .findViewById(R.id.item_issue_choosetype4_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener created below captures this row's own entry.
        final AskConfigs.AskConfigsFields data = list.get(position);
        holder.item_issue_choosetype4_text.setText(data.getName());
        holder.item_issue_choosetype4_num.setText(data.getTopic_num() + "个问题");
        // Only the exact string "1" counts as added; null or any other value shows the add state.
        if (data.getIsChoose() != null && data.getIsChoose().equals("1")) {
            holder.item_issue_choosetype4_add.setText("已添加");
            holder.item_issue_choosetype4_add.setTextColor(Color.rgb(154, 154, 154));
            holder.item_issue_choosetype4_add.setBackgroundResource(R.mipmap.choose_type_dark);
        } else {
            holder.item_issue_choosetype4_add.setText("添加");
            holder.item_issue_choosetype4_add.setTextColor(Color.rgb(53, 53, 53));
            holder.item_issue_choosetype4_add.setBackgroundResource(R.mipmap.choose_type_yellow);
        }
        // Each bind installs a new listener in place of the old one, so a recycled button acts on
        // the entry it now shows.
        holder.item_issue_choosetype4_add
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The check reads the button's current text rather than data, so this
                        // string must match the one set above exactly; a tap on "已添加" does
                        // nothing.
                        if (holder.item_issue_choosetype4_add.getText()
                                .toString().trim().equals("添加")) {
                            context.add(data.getAddNum(), type);
                        }
                    }
                });
        return convertView;
    }

    /**
     * Holds the three row views, found once per inflated row and reused on every later bind.
     */
    class ViewHolder {
        TextView item_issue_choosetype4_text;
        TextView item_issue_choosetype4_num;
        TextView item_issue_choosetype4_add;

    }
}
