package com.belbelio.armworkouts;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void launcherShowsPrivacyDialogWhenNoSwitchAnswers() throws Exception {
        Screens.launch();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("同意"));
    }
}
