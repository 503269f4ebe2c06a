// Stand-in for the com.lb.library utility SDK, which no registry serves: what a ListDialog shows.
package com.lb.library.dialog;

import android.widget.AdapterView;

import java.util.List;

public class ListDialogParams extends DialogParams {

    public List<String> items;
    public int itemTextSize;
    public int itemTextColor = 0xff333333;
    /** Text colour of the row at checkedIndex; -1 checks no row. */
    public int checkedColor = 0xff1a9ef1;
    public int checkedIndex = -1;
    public int dividerHeight = 1;
    public AdapterView.OnItemClickListener onItemClickListener;
}
