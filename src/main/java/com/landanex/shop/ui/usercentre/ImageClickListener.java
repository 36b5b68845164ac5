/*
 * Click listener attached to an evaluation thumbnail's image. It keeps a reference to its view and
 * takes no action when clicked.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final EvaluateImageView imageView;

    ImageClickListener(EvaluateImageView evaluateImageView) {
        imageView = evaluateImageView;
    }

    @Override
    public void onClick(View view) {
    }
}
