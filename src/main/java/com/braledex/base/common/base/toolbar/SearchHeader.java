/*
 * Binds a search bar in an activity: the Context constructor finds the search and cancel buttons,
 * the input field and its bottom line by id, then attaches a click listener to the search button,
 * a focus listener that recolours the line, a text watcher, and a cancel listener that clears the
 * field. The fields without private are read directly by those listener classes.
 */
package com.braledex.base.common.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.R;
import com.rey.material.widget.ImageButton;

public class SearchHeader {
    private ImageButton searchButton;
    ImageButton cancelButton;
    EditText searchEditText;
    View bottomLine;

    Activity activity;

    public SearchHeader() {
    }

    public SearchHeader(Context context) {
        // The cast needs an Activity context; a null context leaves every view unbound.
        activity = (Activity) context;
        if (activity != null) {
            initViews(activity);
        }
    }

    private void initViews(Activity a) {
        searchButton = (ImageButton) a.findViewById(R.id.ib_search);
        cancelButton = (ImageButton) a.findViewById(R.id.ib_search_cancel);
        searchEditText = (EditText) a.findViewById(R.id.et_search_str);
        bottomLine = a.findViewById(R.id.view_bottom_line);

        searchButton.setOnClickListener(new SearchHeaderClickListener(this));

        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        cancelButton.setOnClickListener(new SearchClearListener(this));
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public ImageButton getCancelButton() {
        return cancelButton;
    }
}
