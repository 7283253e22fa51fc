/*
 * Shows a cancelable DialogFragment with one styled text message and one button. getInstance
 * stores the text in the arguments Bundle and the submit listener in a field. onCreate reads the
 * text back, and onCreateView inflates the layout and colors and resizes part of the text. A click
 * on the button runs the listener and then closes the dialog.
 */
package com.sm.cxhclient.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sm.cxhclient.R;

public class DialogWithContent extends DialogFragment implements View.OnClickListener {

    private String defContent;
    public static final String CONTENT = "content";
    private Button okBtn;

    /**
     * Only the content travels in the arguments Bundle; the listener is assigned straight to the
     * field and may be null, which onClick allows for.
     */
    public static DialogWithContent getInstance(String content, OnSubmitClickListener onSubmitClickListener) {
        DialogWithContent fragment = new DialogWithContent();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        fragment.onSubmitClickListener = onSubmitClickListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setCancelable(true);    // 默认点击外部可取消弹框
        // getArguments() is only filled when the fragment comes from getInstance. A null content
        // skips all styling in onCreateView and leaves the layout's own text in place.
        defContent = getArguments().getString(CONTENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.view_dialog_context, null);

        TextView textview_content = dialogView.findViewById(R.id.tv_content);
        okBtn = dialogView.findViewById(R.id.btn);
        okBtn.setOnClickListener(this);

        if (defContent != null) {
            SpannableString spannableString = new SpannableString(defContent);
            // The colored span runs from index 6 up to, but not including, the last character: for
            // a 10-character message, characters 6, 7 and 8 take the #FE6026 color and the last
            // one keeps the default. With fewer than 7 characters, setSpan gets a range outside
            // the text.
            int start = 6;
            int end = defContent.length() - 1;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6026")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the single character at index 6 is resized, to 12 with the dip flag set, so in
            // the 10-character example character 6 is both recolored and resized.
            spannableString.setSpan(new AbsoluteSizeSpan(12,true), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview_content.setText(spannableString);
        }
        return dialogView;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss(), so if it throws, the dialog stays open; with no
        // listener the click only closes the dialog.
        if (view.getId() == R.id.btn) {
            if (onSubmitClickListener != null) {
                onSubmitClickListener.onSubmitClick();
            }
            dismiss();
        }
    }

    private OnSubmitClickListener onSubmitClickListener;

    public interface OnSubmitClickListener {
        public void onSubmitClick();
    }

}
