package com.pelrimex.ui.composite;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.ui.R;

/**
 * This class displays header of application.
 */
public class HeaderComponent extends RelativeLayout {

    private LayoutInflater layoutInflater = null;
    private View view;
    private TypedArray attributes;
    private TextView txt = null;
    private LinearLayout lv_header;

    /**
     * This method initialize the context and set the Header layout with different attributes
     * also active the headerComponent.
     */
    public HeaderComponent(Context c, AttributeSet attrs) {
               super(c, attrs);
               layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               view = layoutInflater.inflate(R.layout.head_bar, this); 
               
               // Reads the headerComponent attributes given to this view in XML.
               attributes = getContext().obtainStyledAttributes(attrs, R.styleable.headerComponent);
         
               lv_header=(LinearLayout)findViewById(R.id.lv_header_txt);
               txt = (TextView) view.findViewById(R.id.txtHeading);
               
              // Index 0 is the first attribute of the headerComponent styleable, and its value
              // becomes the initial heading text.
              txt.setText(attributes.getString(R.styleable.headerComponent_textHeading));
              attributes.recycle();
              
    }

    /**
     * This method is used for setting the heading text to TextView
     * @param resId indicates the string id.
     */
    public void setHeadingText(int resId){
    	// Replaces the heading from XML with a string resource.
    	txt.setText(resId);	
    }
    
    /**
     * This method is used for hiding the heading text which places in between headings.
     * this will be making invisible by call this method.
     */
public void hideHeading(){	
	// GONE hides the whole heading container and also frees the space it took.
	lv_header.setVisibility(View.GONE);
} 
}
