/*
 * Declares the callback for taps and long presses on a list item, given its view and position.
 */
package com.albelix.botostar.listenr;

import android.view.View;

public class RecyclerItemClickListenerz {


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }

}
