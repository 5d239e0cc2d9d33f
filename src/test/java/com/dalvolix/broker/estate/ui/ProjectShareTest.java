/*
 * Opens the share sheet from a project's page, picks its last entry and checks that the poster
 * dialog holds two posters.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dalvolix.broker.estate.dialog.PosterDialog;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Share a project: the share sheet, then its posters. */
public class ProjectShareTest extends JobTest {

    @Test
    public void shareProjectPosters() throws Exception {
        signIn("13800000001");
        ProjectPreviewUI2 ui = Robolectric.buildActivity(ProjectPreviewUI2.class,
                new Intent().putExtra(AppConfig.Id, "1")).setup().get();
        await(() -> ui.findViewById(R.id.contentView).getVisibility() == android.view.View.VISIBLE);
        // The storage and phone-state permissions are granted before the share button is tapped,
        // so the sheet and poster path can run.
        shadowOf(ui.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ui.findViewById(R.id.btnShare).performClick();
        // The share sheet is the latest dialog shown after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView types = sheet.findViewById(R.id.recyclerView);
        // Each row text ends with a bar in Screen.rows, so the sheet's last entry must be 分享图片.
        assertTrue(Screen.rows(types).endsWith("分享图片|"));
        types.getChildAt(types.getChildCount() - 1).performClick();
        await(() -> Screen.dialog(PosterDialog.class) != null);
        // The poster pager's adapter count is the number of posters, two for this project.
        assertEquals(2, ((ViewPager) Screen.dialog(PosterDialog.class).findViewById(R.id.vpPoster)).getAdapter().getCount());
    }
}
