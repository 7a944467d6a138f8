/*
 * Builds the grid of picture cells for a WebPicturesDialog, reading that dialog's position-aligned
 * drawables and requests lists. Each cell is an ImageButton when its picture is present or nothing
 * is pending for it, otherwise a ProgressBar. Loader runnables fill drawables, clear requests and
 * call notifyDataSetChanged, which makes the grid call getView again so spinners turn into images.
 */
package com.jalvedex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class PictureGridAdapter extends BaseAdapter {
  private Context c;
  private WebPicturesDialog dialog;

  public PictureGridAdapter(WebPicturesDialog dialog, Context context) {
    this.dialog = dialog;
    c = context;
  }

  @Override
  public final int getCount() {
    // The drawables list sets the cell count, so requests must hold at least as many entries for
    // getView to look up each position.
    return dialog.drawables.size();
  }

  @Override
  public final Object getItem(int position) {
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    View iv;
    Drawable ic = dialog.drawables.get(position);
    // Example: drawables.get(3) is null and requests.get(3) is non-null, so cell 3 gets a spinner.
    // If both are null, it gets an empty button.
    if (ic != null || dialog.requests.get(position) == null) {
      // A recycled view is reused only when it is the same widget type. A ProgressBar coming back
      // for a loaded cell is replaced, not converted.
      if (view != null && (view instanceof ImageButton)) {
        iv = view;
        // The tag must be reset on reuse because the dialog, as click listener, reads it to know
        // which picture was tapped.
        iv.setTag(position);
      } else {
        ImageButton ib = new ImageButton(c);
        iv = ib;
        ib.setLayoutParams(new AbsListView.LayoutParams(dialog.cellWidth, dialog.cellHeight));
        ib.setAdjustViewBounds(false);
        ib.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ib.setOnClickListener(dialog);
        ib.setTag(position);
      }
      ((ImageButton) iv).setImageDrawable(ic);
    } else {
      // Image still loading: show a progress indicator
      if (view != null && (view instanceof ProgressBar)) {
        iv = view;
      } else {
        ProgressBar pb = new ProgressBar(c);
        iv = pb;
        pb.setLayoutParams(new AbsListView.LayoutParams(dialog.cellWidth, dialog.cellHeight));
      }
    }
    return iv;
  }
}
