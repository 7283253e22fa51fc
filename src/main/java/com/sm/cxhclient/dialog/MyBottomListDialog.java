/*
 * Bottom list picker: the constructor builds the whole dialog (a title, one text row per string
 * and a cancel button), and setListener attaches the handler for row taps. The title row is hidden
 * when the title is null or empty. Picking a row does not close the dialog; only cancel does, so a
 * listener that should close it must call dismiss itself.
 */
package com.sm.cxhclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sm.cxhclient.R;

import java.util.List;

/**
 * 底部列表选择弹窗
 */
public class MyBottomListDialog extends Dialog {

    private ListView lvList;

    public MyBottomListDialog(Context context, String title, List<String> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_my_bottom_list, null);
        setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        lvList = view.findViewById(R.id.lv_list);
        // Uses the platform's one-line row layout; the positions passed to the listener match the
        // indexes in list.
        lvList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent background, bottom gravity and full width make it sit as a sheet along the
        // bottom edge.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        lvList.setOnItemClickListener(listener);
    }
}
