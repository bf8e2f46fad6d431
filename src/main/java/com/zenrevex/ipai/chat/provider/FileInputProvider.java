/*
 * Adds a "file" button to the RongIM conversation's extension bar. A click opens the system
 * content picker for any openable type with request code 1. A successful pick is sent as a
 * RichContentMessage whose first argument is the uri's last path segment, whose second is the full
 * uri string, and whose third is empty.
 */
package com.zenrevex.ipai.chat.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.RichContentMessage;

/**
 * 会话扩展栏的“文件”：选一个文件，以图文消息（标题为文件名，内容为文件地址）发到当前会话
 */
public class FileInputProvider extends InputProvider.ExtendProvider {

    public FileInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_save);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "文件";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an empty result sends nothing; for a uri ending in /report.pdf the
        // message title is report.pdf.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            sendMessage(RichContentMessage.obtain(uri.getLastPathSegment(), uri.toString(), ""));
        }
    }
}
