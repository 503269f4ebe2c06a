// Stand-in for the com.lb.library utility SDK, which no registry serves: a dialog listing strings.
package com.lb.library.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ListDialog {

    private ListDialog() {
    }

    /** An item click goes to params.onItemClickListener and leaves the dialog open. */
    public static void show(Context context, ListDialogParams params) {
        ListView list = new ListView(context);
        list.setDividerHeight(params.dividerHeight);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                params.items != null ? params.items : new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(position == params.checkedIndex ? params.checkedColor : params.itemTextColor);
                if (params.itemTextSize > 0) {
                    row.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSize);
                }
                return row;
            }
        });
        list.setOnItemClickListener(params.onItemClickListener);
        params.open(context, list);
    }

    /** Dismisses the dialog last shown for these params, if it still shows. */
    public static void dismiss(Context context, ListDialogParams params) {
        params.close();
    }
}
