/*
 * Stand-in for the FlycoDialog library's row listener (see NormalListDialog in this folder).
 */
package com.dekr.flyco;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
