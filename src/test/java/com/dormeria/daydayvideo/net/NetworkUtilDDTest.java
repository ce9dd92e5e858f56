package com.dormeria.daydayvideo.net;

import static com.dormeria.daydayvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormeria.daydayvideo.bean.OnOffAdBean;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.resources.UpdateInfoBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's calls to the stand-in server, through NetworkUtilDD and NetworkUtil's observables. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilDDTest {

    /** A feed page comes back decrypted into the beans, with the seed's fields. */
    @Test
    public void feedPageArrivesDecrypted() {
        AtomicReference<List<DayDayVideoBean>> page = new AtomicReference<>();
        NetworkUtilDD.getPage(1).subscribe(page::set);
        waitUntil(() -> page.get() != null);

        assertEquals(12, page.get().size());
        DayDayVideoBean first = page.get().get(0);
        assertEquals("1", first.getVideoid());
        assertEquals("海边的小狗散步", first.getVideotitle());
        assertEquals("1", first.getAuthorid());
        assertEquals("山间小鹿", first.getNickname());
        assertTrue(first.getVideourl().endsWith("/media/1.mp4"));
        assertTrue(first.getCoverimg().endsWith("/img/cover1.png"));
    }

    /** An answer with a code other than 1 (page 0 is refused) ends in onError, not onNext. */
    @Test
    public void refusedCallEndsInOnError() {
        AtomicReference<Object> next = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        NetworkUtilDD.getPage(0).subscribe(next::set, error::set);
        waitUntil(() -> error.get() != null);

        assertNull(next.get());
        assertTrue(error.get().getMessage().startsWith("0"));
    }

    /** The wallpaper API and the ad switch answer what the server holds. */
    @Test
    public void wallpaperApiReturnsServerValues() {
        AtomicReference<UpdateInfoBean> update = new AtomicReference<>();
        AtomicReference<OnOffAdBean> ad = new AtomicReference<>();
        NetworkUtil.checkUpdate().subscribe(update::set);
        NetworkUtil.gdtads(NetworkUtil.adOnOffUrl + "gdtads").subscribe(ad::set);
        waitUntil(() -> update.get() != null && ad.get() != null);

        assertEquals("1.0.1", update.get().getVersionNo());
        assertEquals(Boolean.TRUE, ad.get().getStatus());
    }
}
