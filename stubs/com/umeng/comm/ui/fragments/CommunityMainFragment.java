// Plain stand-in of the community SDK's main screen: a support Fragment that only says it is the
// community tab (there is no community service).
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommunityMainFragment extends Fragment {

    private int backButtonVisibility = View.VISIBLE;

    /**
     * Stored but never applied here; the SDK's screen hides its back button.
     */
    public void setBackButtonVisibility(int visibility) {
        this.backButtonVisibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("社区");
        text.setTextSize(18);
        return text;
    }
}
