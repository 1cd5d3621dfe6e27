/*
 * Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (the BottomNavigationViewEx
 * library, not served here): a BottomNavigationView subclass. The app calls only members of the
 * real Material BottomNavigationView on it (setSelectedItemId, the item selected and reselected
 * listeners), so this adds only the view constructors.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
