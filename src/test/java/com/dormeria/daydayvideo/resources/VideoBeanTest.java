package com.dormeria.daydayvideo.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video file items are equal by their file url. */
@RunWith(RobolectricTestRunner.class)
public class VideoBeanTest {

    /** A bean whose file url was never set equals no bean that has one, and comparing them does not fail. */
    @Test
    public void beanWithoutUrlEqualsNoBeanWithOne() {
        VideoBean withUrl = bean("/video/1.mp4");
        assertEquals(withUrl, bean("/video/1.mp4"));
        assertFalse(withUrl.equals(new VideoBean()));
        assertFalse(new VideoBean().equals(withUrl));
    }

    private static VideoBean bean(String fileUrl) {
        VideoBean bean = new VideoBean();
        bean.setFileUrl(fileUrl);
        return bean;
    }
}
