/*
 * Shared helpers for the profile tests. `open` clicks a view and starts the screen the caller
 * asked for, and `tapItem` chooses a list row.
 */
package com.zenrevex.ipai.user;

import android.app.Activity;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;

/** Opens the screens a profile screen starts for a result. */
final class Pickers {

    private Pickers() {
    }

    /** Taps the view on the caller and starts the screen it asked for (with its intent), which must be of this type. */
    static <T extends Activity> T open(Activity caller, int viewId, Class<T> type) {
        caller.findViewById(viewId).performClick();
        return AppDriver.next(caller, type);
    }

    static void tapItem(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // Passes a null view and uses the position as the row id, so item listeners must rely on
        // the position alone.
        list.performItemClick(null, position, position);
    }
}
