/*
 * Binds the views of Order_Comment_Activity's layout to its fields, then clears them again. inject
 * finds each view in source by resource id through the ButterKnife Finder and casts it to the type
 * of its field. findRequiredView requires the view to exist, and it names the quoted field in its
 * error if the view is missing. reset sets the same eight fields back to null, so the activity
 * holds no view references after it runs.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import io.techery.properratingbar.ProperRatingBar;

public class Order_Comment_Activity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, Order_Comment_Activity target, Object source){

          View view0;
          view0 = finder.findRequiredView(source, R.id.edit, "field 'edit'");
          target.edit = (EditText) view0;

          View view1;
          view1 = finder.findRequiredView(source, R.id.lowerRatingBar, "field 'lowerRatingBar'");
          target.lowerRatingBar = (ProperRatingBar) view1;

          View view2;
          // The id R.id.title fills the field title_text, so the field's name does not match its
          // id.
          view2 = finder.findRequiredView(source, R.id.title, "field 'title_text'");
          target.title_text = (TextView) view2;

          View view3;
          view3 = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
          target.btn_next = (Button) view3;

          View view4;
          view4 = finder.findRequiredView(source, R.id.name, "field 'name'");
          target.name = (TextView) view4;

          View view5;
          view5 = finder.findRequiredView(source, R.id.img, "field 'img'");
          target.img = (ImageView) view5;

          View view6;
          view6 = finder.findRequiredView(source, R.id.btn_addImag, "field 'btn_addImag'");
          target.btn_addImag = (Button) view6;

          View view7;
          // lin_img is the container that the activity fills with uploaded-picture thumbnails. Its
          // child count limits uploads and supplies the image list.
          view7 = finder.findRequiredView(source, R.id.lin_img, "field 'lin_img'");
          target.lin_img = (LinearLayout) view7;

  }

  /**
   * reset nulls the same eight fields that inject sets, and it needs no Finder or source to do so.
   */
  public static void reset(Order_Comment_Activity target){
    target.edit = null;
    target.lowerRatingBar = null;
    target.title_text = null;
    target.btn_next = null;
    target.name = null;
    target.img = null;
    target.btn_addImag = null;
    target.lin_img = null;
  }
}
