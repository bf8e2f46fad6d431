// Stands in for the RongCloud IM SDK: the text input of the conversation screen (a text field and a send button).
package io.rong.imkit.widget.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.message.TextMessage;

public class TextInputProvider extends InputProvider.MainInputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() > 0 && getCurrentConversation() != null) {
                sendMessage(TextMessage.obtain(text));
                input.setText("");
            }
        });
        row.addView(send);
        return row;
    }
}
