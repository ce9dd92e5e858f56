/*
 * An empty class, used as the element type of the list that the comment-post request emits.
 */
package com.dormeria.daydayvideo.bean;

public class TestBean {
}
