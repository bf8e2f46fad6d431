package com.zenrevex.ipai.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.user.activity.*;
import com.zenrevex.ipai.setting.activity.AccountInfoActivity;
import com.zenrevex.ipai.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DumpScratchTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test public void dump() throws Exception {
        UserSession.setUserId("101"); UserSession.setBusinessRole("PARTER");
        show(SetttingOfferActivity.class, new Intent());
        show(UnsubscribePolicyActivity.class, new Intent().putExtra("policyId", 1));
        show(SelecteSexActivity.class, new Intent().putExtra("sex", "Male"));
        show(SelectJobActivity.class, new Intent());
        show(SelectWorkYearsActivity.class, new Intent());
        show(SelectAddressProvActivity.class, new Intent());
        show(SelectAdeptActivity.class, new Intent());
        show(AccountInfoActivity.class, new Intent().putExtra("type", "auth_member"));
    }

    private void show(Class<? extends Activity> c, Intent i) throws Exception {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        Pickers.await("x", () -> false == true || true);
        for (int k = 0; k < 40; k++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(25); }
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb, "");
        System.out.println("=== " + c.getSimpleName() + "\n" + sb);
    }

    private static void collect(View v, StringBuilder out, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ListView) { ListView l = (ListView) v; out.append(ind).append("[list ").append(l.getCount()).append("]"); for (int j = 0; j < l.getCount(); j++) out.append(" ").append(l.getAdapter().getItem(j) instanceof String ? l.getAdapter().getItem(j) : l.getAdapter().getItem(j).getClass().getSimpleName()); out.append("\n"); }
        if (v instanceof TextView) { TextView t = (TextView) v; String s = t.getText().toString(); if (s.isEmpty() && t.getHint() != null) s = "(" + t.getHint() + ")"; if (!s.isEmpty()) out.append(ind).append(v.getClass().getSimpleName()).append(": ").append(s).append("\n"); }
        if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) collect(((ViewGroup) v).getChildAt(j), out, ind);
    }
}
