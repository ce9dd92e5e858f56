/*
 * Declares an empty public class with no fields or methods.
 */
package com.dormeria.daydayvideo.test;

public class CommtentDialogActivityTest {
}
