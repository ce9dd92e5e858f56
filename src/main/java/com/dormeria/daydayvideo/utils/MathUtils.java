/*
 * Turns a byte count into a short size string using 1024-based units and two decimal places.
 */
package com.dormeria.daydayvideo.utils;

import java.text.DecimalFormat;

public class MathUtils {
    public static String byte2Show(long size){
        String showSize ;
        // Zero and negative sizes both show as "0M", not as bytes.
        if( size <= 0 ){
            showSize = "0M";
        }else{
            // The ".00" pattern always prints two decimals, e.g. 1536 bytes gives 1536 / 1024.0 =
            // 1.5, shown as "1.50K".
            DecimalFormat df = new DecimalFormat(".00");
            if(  size  < 1024 ){
                showSize = size  + "B";
            }else if( size  >= 1024 && size  < 1024 * 1024 ){
                double t = size  / 1024.0;
                showSize = df.format(t) + "K";
            }else if( size  >= 1024 * 1024 && size  < 1024 * 1024 * 1024 ){
                double t = size  / (1024.0 * 1024.0);
                showSize = df.format(t) + "M";
            }else{
                double t = size  / (1024.0 * 1024.0 * 1024.0);
                showSize = df.format(t) + "G";
            }
        }
        return showSize;
    }
}
