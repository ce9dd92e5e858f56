package com.dormeria.daydayvideo.adapter;

/**
 * Type of SubsectionFragment's unused wrapAdapter field; nothing creates one.
 */
public class WrapAdapter {
}
