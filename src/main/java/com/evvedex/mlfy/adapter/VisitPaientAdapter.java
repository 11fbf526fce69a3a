/*
 * Builds a 32-cell timetable grid from two sources: the fixed textData labels and the strFlag list
 * of per-cell flags. The labels form four rows of eight. The first row is a blank corner followed
 * by Monday through Sunday, and the rows at 8, 16 and 24 begin with morning, afternoon and
 * evening. A cell whose flag is "1" shows the iv_ok image. The cell count follows strFlag, so it
 * must hold at most 32 entries, or textData indexing fails.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

import java.util.List;

public class VisitPaientAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    /**
     * Indexed directly by grid position: 0 is blank, 1 to 7 are weekday names, and 8, 16 and 24
     * are the row labels. Every other index is blank.
     */
    private String[] textData = new String[] { "", "周一", "周二", "周三", "周四", "周五", "周六",
            "周日", "上午", "", "", "", "", "", "", "", "下午", "", "", "", "", "", "", "", "晚上", "",
            "", "", "", "", "", "" };


    /**
     * Replaces the flag list with the given object and redraws; null empties the grid.
     */
    public void setStrFlag(List<String> strFlag) {
        this.strFlag = strFlag;
        notifyDataSetChanged();
    }

    List<String> strFlag;


    public VisitPaientAdapter(Context context) {
        this.context = context;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return strFlag == null ? 0 : strFlag.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflates a new view every time and ignores convertView.
        View itemView = inflater.inflate(R.layout.visit_paient_adapter_item, null);
        TextView tv_text = ButterKnife.findById(itemView, R.id.tv_text);
        ImageView iv_ok = ButterKnife.findById(itemView, R.id.iv_ok);
        LinearLayout ll_container=ButterKnife.findById(itemView,R.id.ll_container);
        tv_text.setText(textData[position]);
        // These eleven positions are the header row and the first column of each later row, so
        // they show their label. Other cells hide the text. The iv_ok visibility set here is
        // overwritten by the strFlag check further down.
        if(position == 0 || position == 1 || position == 2 || position == 3 ||
                position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 16 || position ==24){
            tv_text.setVisibility(View.VISIBLE);
            iv_ok.setVisibility(View.GONE);
        }else{
            tv_text.setVisibility(View.GONE);
            iv_ok.setVisibility(View.VISIBLE);
        }

        // Backgrounds go by row. Positions 0–7 get pink_100 and 8–15 get white. Positions 16 and
        // above get pink_10, so position 20 is pink_10.
        if(position >=0 && position <8){
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.pink_100));
        }
        if(position >=8 && position <16){
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if(position>=16){
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.pink_10));
        }
        // Only the exact string "1" shows the image; any other value hides it, and a null entry
        // would throw.
        if(strFlag.get(position).equals("1"))
            iv_ok.setVisibility(View.VISIBLE);
        else
            iv_ok.setVisibility(View.GONE);
        return itemView;
    }
}
