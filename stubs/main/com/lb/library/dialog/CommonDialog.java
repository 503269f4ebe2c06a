// Stand-in for the com.lb.library utility SDK, which no registry serves: a title, a message or a
// view, and buttons.
package com.lb.library.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lb.library.DensityUtil;

public final class CommonDialog {

    private CommonDialog() {
    }

    public static void show(Context context, CommonDialogParams params) {
        View content = params.contentView;
        if (content == null && params.message != null) {
            content = DialogParams.label(context, params.message, params.contentTextColor, params.contentTextSize);
        }
        FrameLayout box = null;
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            int pad = DensityUtil.dp2px(context, 16);
            box = new FrameLayout(context);
            box.setPadding(pad, pad / 2, pad, pad / 2);
            box.addView(content);
        }
        params.open(context, box);
    }

    /** Dismisses the dialog last shown for these params, if it still shows. */
    public static void dismiss(Context context, CommonDialogParams params) {
        params.close();
    }
}
