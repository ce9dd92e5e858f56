package com.dormeria.daydayvideo.net;

import static com.dormeria.daydayvideo.TestSupport.fetch;
import static com.dormeria.daydayvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormeria.daydayvideo.resources.DayDayVideoBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's calls to the stand-in server, through NetworkUtilDD and NetworkUtil's observables. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilDDTest {

    /** A feed page comes back decrypted into the beans, with the seed's fields. */
    @Test
    public void feedPageArrivesDecrypted() {
        List<DayDayVideoBean> page = fetch(NetworkUtilDD.getPage(1));
        assertEquals(12, page.size());
        DayDayVideoBean first = page.get(0);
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

    /** An answer that does not decrypt fails the call instead of giving the converter's previous answer. */
    @Test
    public void undecryptableAnswerFailsTheCall() throws IOException {
        String encrypted = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("daydayvideo.ddBaseUrl") + "/api/api/index?page=1").build()).execute().body().string();
        Converter<ResponseBody, ?> converter = new CustomConverterFactory()
                .responseBodyConverter(HttpResultDD.class, new Annotation[0], null);
        assertEquals(1, ((HttpResultDD<?>) converter.convert(ResponseBody.create(null, encrypted))).getCode());
        try {
            converter.convert(ResponseBody.create(null, "{\"code\":1,\"data\":[]}"));
            fail("a plain answer was accepted");
        } catch (IOException expected) {
        }
    }

    /** The wallpaper API and the ad switch answer what the server holds. */
    @Test
    public void wallpaperApiReturnsServerValues() {
        assertEquals("1.0.1", fetch(NetworkUtil.checkUpdate()).getVersionNo());
        assertEquals("2.0.0", fetch(NetworkUtil.checkEngineUpdate()).getVersionNo());
        assertEquals(Boolean.TRUE, fetch(NetworkUtil.gdtads(NetworkUtil.adOnOffUrl + "gdtads")).getStatus());
        assertEquals(3, fetch(NetworkUtil.getCategories()).size());
        assertNotNull(fetch(NetworkUtil.getContent(1, 1, 12)));
    }
}
