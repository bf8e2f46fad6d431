/*
 * Checks PinnedHeaderExpandableListView's pinned header: which group it reports and where it
 * places the header view. Groups supplies three groups of 20 children, every row 50 px, with
 * dividers off so offsets add up exactly; layout measures and lays out the list at 400 by 500
 * after each scroll so the header is recomputed. The listener hands back one 40 px view and
 * records the group passed to updatePinnedHeader.
 */
package com.braledex.base.common.widget.pinnedexpandable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedHeaderExpandableListViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final View header = row(40);
    /**
     * Stays -1 until the list reports a group, so the first assert proves an update happened.
     */
    private int headerGroup = -1;

    @Test
    public void headerShowsTheTopGroupAndIsPushedUpByTheNext() {
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(context, null);
        // Without dividers every row is exactly 50 px, so the offsets in the asserts come only
        // from row and header heights.
        list.setDivider(null);
        list.setChildDivider(null);
        list.setAdapter(new Groups());
        for (int i = 0; i < 3; i++) {
            // Expanded, each group spans 21 rows, 1050 px, taller than the 500 px list.
            list.expandGroup(i);
        }
        list.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                return header;
            }

            @Override
            public void updatePinnedHeader(View view, int groupPosition) {
                headerGroup = groupPosition;
            }
        });
        // At the top, group 0's row is first, so the header shows group 0 at offset 0.
        layout(list);
        assertEquals(0, headerGroup);
        assertEquals(0, header.getTop());

        // Group 1's row 20px below the top overlaps the 40px header: the header moves up 20px.
        int group1Row = list.getFlatListPosition(PinnedHeaderExpandableListView.getPackedPositionForGroup(1));
        // The shift equals the header height minus the next group's top: 40 - 20 = 20, so the top
        // becomes -20 while group 0 is still shown.
        list.setSelectionFromTop(group1Row, 20);
        layout(list);
        assertEquals(0, headerGroup);
        assertEquals(-20, header.getTop());

        // Group 2 is the last group, and its rows fill the screen, so nothing pushes the header
        // and it sits at 0 again.
        list.setSelectedGroup(2);
        layout(list);
        assertEquals(2, headerGroup);
        assertEquals(0, header.getTop());
    }

    private static void layout(View view) {
        // EXACTLY specs fix the list at 400 by 500 whatever its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 500);
    }

    private View row(int height) {
        TextView view = new TextView(context);
        // AbsListView.LayoutParams carry the fixed height into list measuring; the header view is
        // built the same way, at 40 px.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private class Groups extends BaseExpandableListAdapter {
        @Override public int getGroupCount() { return 3; }
        @Override public int getChildrenCount(int groupPosition) { return 20; }
        @Override public Object getGroup(int groupPosition) { return groupPosition; }
        @Override public Object getChild(int groupPosition, int childPosition) { return childPosition; }
        @Override public long getGroupId(int groupPosition) { return groupPosition; }
        @Override public long getChildId(int groupPosition, int childPosition) { return childPosition; }
        @Override public boolean hasStableIds() { return false; }
        @Override public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Every call builds a new view and ignores convertView; all rows are 50 px.
            return row(50);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(50);
        }
    }
}
