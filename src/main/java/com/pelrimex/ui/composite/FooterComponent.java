package com.pelrimex.ui.composite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrimex.ui.R;

/**
 * This class displays footer of application.
 */
public class FooterComponent extends RelativeLayout {

    private LayoutInflater layoutInflater = null;
    private View view;
    private ImageView imgVw;
    
    /**
     * This method initialize the context and set the footer layout.
     */
    public FooterComponent(Context c, AttributeSet attrs) {
               super(c, attrs);
               layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               // Attaching to this makes the footer layout this view's children. Nothing else is
               // set, so all the content comes from the layout.
               view = layoutInflater.inflate(R.layout.footer, this);
    }
}
