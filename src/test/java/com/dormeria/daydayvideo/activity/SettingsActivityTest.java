/*
 * Tests the entries of SettingsActivity: cache size and clearing, the version, the update-check
 * toast, opening feedback and about, and signing out. Each test builds the activity fresh. The
 * signed-in state comes only from the UserInfo preferences that TestSupport.signIn writes, so a
 * test without that call runs signed out and the quit entry is hidden. Screens that settings
 * starts are checked by the intents Robolectric records, then built from those intents to test
 * their back buttons.
 */
package com.dormeria.daydayvideo.activity;

import static com.dormeria.daydayvideo.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Cache size and version are shown; clearing empties the cache; the update check toasts; quit is hidden when signed out. */
    @Test
    public void cacheVersionUpdateAndSignedOut() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // This 2048-byte file is what makes the size read 2.00K: 2048 / 1024 = 2, shown with two
        // decimals.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "blob"))) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2.00K", settings.cacheSize.getText().toString());
        assertEquals("1.0.0", settings.version_No.getText().toString());
        assertEquals(View.GONE, settings.Setting_Quit.getVisibility());

        click(settings.findViewById(R.id.Setting_ClearCache));
        // After clearing, the size text reads 0M and the cache directory lists no files.
        assertEquals("0M", settings.cacheSize.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);

        click(settings.findViewById(R.id.Setting_CheckUpdate));
        // The toast carries a custom view, so its text is read from the msg view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        assertEquals("暂无版本更新", toast.getText().toString());
    }

    /** Feedback and about open from settings and their back buttons close them. */
    @Test
    public void feedbackAndAboutOpenAndClose() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.Setting_Feedback));
        // Each getNextStartedActivity call removes the intent it returns, so the intents of the
        // two taps are taken in order.
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        click(settings.findViewById(R.id.Setting_AboutTianTian));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // Building each screen from its recorded intent starts it the way the settings screen did.
        assertClosesOnBack(Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get());
        assertClosesOnBack(Robolectric.buildActivity(AboutUsActivity.class, about).setup().get());
    }

    /** Signed in, quit shows; its confirm button clears "UserInfo" and restarts the main screen. */
    @Test
    public void quitConfirmClearsUserInfo() {
        Context app = RuntimeEnvironment.getApplication();
        // Signed in as seed user 1 through UserInfo, which makes the quit entry visible.
        TestSupport.signIn(app, "seed-openid-1", "1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.Setting_Quit.getVisibility());
        click(settings.Setting_Quit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm action is the dialog's Dialog_Negative view; its label is checked against
        // the quit_confirm string.
        TextView confirm = dialog.findViewById(R.id.Dialog_Negative);
        assertEquals(app.getString(R.string.quit_confirm), confirm.getText().toString());
        click(confirm);
        // Confirming removes every UserInfo entry, not just the sign-in keys, then starts
        // MainActivity and finishes settings.
        assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * Takes BaseActivity so one check serves both FeedBackActivity and AboutUsActivity, each
     * expected to have a btnBack view.
     */
    private static void assertClosesOnBack(BaseActivity screen) {
        click(screen.findViewById(R.id.btnBack));
        assertTrue(screen.isFinishing());
    }
}
