/*
 * Stand-in for the FlycoDialog library's list item (see NormalListDialog in this folder): a text and an image.
 */
package com.dekr.flyco;

public class DialogMenuItem {

    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
