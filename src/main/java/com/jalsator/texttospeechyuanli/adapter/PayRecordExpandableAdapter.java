/*
 * Feeds an ExpandableListView with payment records grouped by key. Each group row shows a key from
 * the sorted key set as a year-month label, and its child rows show the PayResp list stored under
 * that key in payRecordMap. The constructor copies the keys into groups in the TreeSet's ascending
 * order. Every group position is turned back into a key through groups before the map is read, so
 * groups and payRecordMap must share keys. Both view methods reuse recycled rows through view
 * holders kept as the row's tag.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 支付记录适配器
 */
public class PayRecordExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller, not copied. A key present in groups but absent here gives a group
     * with no children.
     */
    private final TreeMap<String, List<PayResp>> payRecordMap;
    private ArrayList<String> groups;
    private Context context;

    public PayRecordExpandableAdapter(Context context, TreeSet<String> treeSetKeys, TreeMap<String, List<PayResp>> payRecordMap) {
        this.context = context;
        this.groups = new ArrayList<String>();
        for (String key : treeSetKeys) {
            this.groups.add(key);
        }
        this.payRecordMap = payRecordMap;
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (payRecordMap.get(groups.get(groupPosition)) == null) {
            return 0;
        }
        return payRecordMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return payRecordMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are positions, which is why hasStableIds reports false: an ID names a slot, not a
        // record.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFirst holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payrecord_item_group, null);
            holder = new ViewHolderFirst(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFirst) convertView.getTag();
        }
        MyLog.i("pay", "getGroupView: " + groups.get(groupPosition));
        // The key is split on '-' and its first two parts become the label, so key "A-B" shows
        // "A年B月". A key without a '-' makes date[1] throw ArrayIndexOutOfBoundsException.
        String[] date = groups.get(groupPosition).split("-");
        holder.dateTv.setText(date[0] + "年" + date[1] + "月");

        return convertView;
    }

    class ViewHolderFirst {
        TextView dateTv;

        public ViewHolderFirst(View view) {
            dateTv = view.findViewById(R.id.date_tv);
            view.setTag(this);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The record is fetched before the view is reused. Below, getCreDatetime() is cut to its
        // first ten characters, so a shorter string throws StringIndexOutOfBoundsException.
        PayResp payResp = payRecordMap.get(groups.get(groupPosition)).get(childPosition);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.money.setText("￥" + payResp.getPayment());
        holder.title.setText(payResp.getTaskName());
        holder.time.setText(payResp.getCreDatetime().substring(0, 10));
        holder.orderId.setText("订单号：" + payResp.getOrderNo());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and do not respond to selection.
        return false;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView orderId;
        TextView money;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title_tv);
            time = view.findViewById(R.id.time_tv);
            orderId = view.findViewById(R.id.order_id);
            money = view.findViewById(R.id.money);
            // getChildView depends on this call, because it never sets the tag itself when it
            // inflates a new row.
            view.setTag(this);
        }
    }
}
