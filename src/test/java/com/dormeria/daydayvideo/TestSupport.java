package com.dormeria.daydayvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: waiting for the stand-in server's answers, a signed-in user, taps and toasts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on io threads and are
     * observed on the main thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes to one of the app's calls to the server and waits for its answer.
     */
    public static <T> T fetch(Observable<T> call) {
        List<T> answer = new ArrayList<>();
        call.subscribe(answer::add);
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /**
     * "UserInfo" as a finished sign-in leaves it (LoginActivity): the seed's users are 1 to 5.
     */
    public static void signIn(Context context, String openid, String authorid) {
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("openid", openid)
                .putString("nickname", "测试用户")
                .putString("authorid", authorid)
                .commit();
    }

    /**
     * Whether the screen's isLoadingMore flag still holds back its next page.
     */
    public static boolean loadingMore(Object screen) {
        try {
            Field flag = screen.getClass().getDeclaredField("isLoadingMore");
            flag.setAccessible(true);
            return flag.getBoolean(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view and runs what the tap posted to the main looper.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the latest toast, shown in the app's own toast layout.
     */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
    }
}
