/*
 * Renders a list of ScheduleModel cells, which ScheduleActivity takes from MonthGrid, into the
 * seven-column calendar grid. Each cell's look comes from three inputs: whether it belongs to the
 * shown month, its schedule flags (order before to-be-confirmed before rest), and whether its
 * position equals selectedPosition. selectAndGetTime only records the selection, so the caller
 * must call notifyDataSetChanged afterwards, as ScheduleActivity.refreshCalendar does.
 */
package com.zenrevex.ipai.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.schedule.bean.ScheduleModel;

import java.util.List;

public class CalendarAdapter extends BaseListAdapter<ScheduleModel> {

    /**
     * Holds the four child views of one item so a recycled view skips the lookups; it is stored as
     * the item view's tag.
     */
    static class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView solarText;
        public TextView statusText;
        public View topLine;

        public ViewHolder(View view) {
            this.itemLayout = ViewFinder.findView(view, R.id.rl_calendar_item);
            this.solarText = ViewFinder.findView(view, R.id.tvtext);
            this.statusText = ViewFinder.findView(view, R.id.tv_schedule);
            this.topLine = ViewFinder.findView(view, R.id.iv_top);
        }
    }

    private boolean showLunar = false;
    /**
     * Position of the highlighted cell; it stays -1, matching no position, until selectAndGetTime
     * is called.
     */
    private int selectedPosition = -1;

    public CalendarAdapter(Context context, List<ScheduleModel> list) {
        super(context, list);
    }

    /**
     * Records the highlighted position and returns that cell's time; i must be a valid index into
     * the data list, since List.get throws otherwise.
     */
    public String selectAndGetTime(int i) {
        this.selectedPosition = i;
        return getDataList().get(i).getTime();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // color is the day-number text color, color2 the status text color and color3 the selected
        // rest background; the branches below override them. Background, both text colors and the
        // top line are set on every call, because a recycled view still shows the previous cell's
        // styling.
        int color = this.context.getResources().getColor(R.color.content_text_color);
        int color2 = this.context.getResources().getColor(R.color.lable_text_color);
        int color3 = this.context.getResources().getColor(R.color.btn_common_press_color);
        Drawable whiteBg = new ColorDrawable(Color.WHITE);
        Drawable topItemDrawable = new ColorDrawable(Color.TRANSPARENT);
        Drawable topDrawable;
        Drawable bgDrawable;
        int topColor;
        ViewHolder holder;

        // A new item view is inflated only when no recycled one is offered; otherwise the holder
        // comes back from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.schedule_calendar_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        String solarDate = getItem(i).getSolarDate();
        String lunarDate = "";
        if (showLunar) {
            lunarDate = getItem(i).getLunarDate();
        }

        SpannableString string;
        if (showLunar) {
            string = new SpannableString(solarDate + "\n" + lunarDate);
        } else {
            string = new SpannableString(solarDate);
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the day number is drawn at normal weight and
        // 1.2x size.
        string.setSpan(new StyleSpan(Typeface.NORMAL), 0, solarDate.length(), 33);
        string.setSpan(new RelativeSizeSpan(1.2f), 0, solarDate.length(), 33);
        if (showLunar) {
            // The end adds 1 for the newline, so the 0.6x span runs from the newline to the end of
            // the lunar text.
            string.setSpan(new RelativeSizeSpan(0.6f), solarDate.length(), (solarDate + lunarDate).length() + 1, 33);
        }
        holder.solarText.setText(string);

        // For in-month cells the flag checks run with order first, so a day that is both an order
        // and a rest is drawn as an order. Order and to-be-confirmed days switch the status text
        // to the content color.
        if (getItem(i).isCurrentMonth()) {
            if (getItem(i).isToday()) {
                holder.statusText.setText("");
            }
            if (getItem(i).isOrder()) {
                holder.statusText.setText("");
                color2 = color;
                topDrawable = topItemDrawable;
            } else if (getItem(i).isToBeConfirm()) {
                holder.statusText.setText("");
                topDrawable = context.getResources().getDrawable(R.drawable.schedule_item_top_bg);
                color2 = color;
            } else if (getItem(i).isRest()) {
                holder.statusText.setText("");
                topDrawable = topItemDrawable;
            } else if (i % 7 == 0) {
                topDrawable = topItemDrawable;
            } else if (i % 7 == 6) {
                topDrawable = topItemDrawable;
            } else if (getItem(i).isToday()) {
                holder.statusText.setText("");
                topDrawable = topItemDrawable;
            } else {
                holder.statusText.setText("");
                topDrawable = topItemDrawable;
            }
            // A selected cell gets the today or the selected background. Order and to-be-confirmed
            // days replace it with a solid content-color fill and white text, and to-be-confirmed
            // days also switch to the white top marker. Selected rest days use the pressed button
            // color.
            if (selectedPosition == i) {
                if (getItem(i).isToday()) {
                    bgDrawable = context.getResources().getDrawable(R.drawable.schedule_current_item_bg);
                } else {
                    bgDrawable = context.getResources().getDrawable(R.drawable.schedule_selected_item_bg);
                }
                if (getItem(i).isOrder()) {
                    bgDrawable = new ColorDrawable(color);
                    color = Color.WHITE;
                    color2 = Color.WHITE;
                    topColor = 0;
                } else if (getItem(i).isToBeConfirm()) {
                    topDrawable = context.getResources().getDrawable(R.drawable.schedule_item_top_white_bg);
                    bgDrawable = new ColorDrawable(color);
                    color = Color.WHITE;
                    topColor = Color.WHITE;
                    color2 = Color.WHITE;
                } else if (getItem(i).isRest()) {
                    bgDrawable = new ColorDrawable(color3);
                    topColor = 0;
                } else if (i % 7 == 0) {
                    topColor = 0;
                } else if (i % 7 == 6) {
                    topColor = 0;
                } else {
                    topColor = 0;
                }
            } else {
                bgDrawable = new ColorDrawable(Color.WHITE);
                topColor = 0;
            }
        } else {
            // days outside the shown month use the label color
            color = color2;
            // Cells from neighbouring months also get a plain white background and the transparent
            // top line.
            topColor = 0;
            topDrawable = topItemDrawable;
            bgDrawable = whiteBg;
        }
        holder.itemLayout.setBackgroundDrawable(bgDrawable);
        holder.solarText.setTextColor(color);
        holder.statusText.setTextColor(color2);
        if (topDrawable != null) {
            holder.topLine.setBackgroundDrawable(topDrawable);
        } else {
            holder.topLine.setBackgroundColor(topColor);
        }
        return view;
    }

}
