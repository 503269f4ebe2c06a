// Stand-in for the com.lb.library utility SDK, which no registry serves: what a CommonDialog shows.
package com.lb.library.dialog;

import android.view.View;

public class CommonDialogParams extends DialogParams {

    public String message;
    /** Shown instead of the message when set. */
    public View contentView;
    public int contentTextColor = 0xff666666;
}
