/*
 * Reports a client to project 1 as user 2 from the project's page, then checks the preparations
 * row that the skip on the submit screen stores.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Report a client to a project, from the project's page. */
public class ReportedUITest extends JobTest {

    @Test
    public void reportClient() throws Exception {
        // A second user signs in for this test.
        signIn("13800000002");
        ProjectPreviewUI2 project = Robolectric.buildActivity(ProjectPreviewUI2.class,
                new Intent().putExtra(AppConfig.Id, "1")).setup().get();
        await(() -> project.findViewById(R.id.contentView).getVisibility() == android.view.View.VISIBLE);
        project.findViewById(R.id.btnReported).performClick();
        ReportedUI ui = Robolectric.buildActivity(ReportedUI.class, shadowOf(project).getNextStartedActivity()).setup().get();
        ui.findViewById(R.id.btnNext).performClick();
        // Going on with no client name is refused with a toast.
        assertTrue(ShadowToast.showedToast("请输入客户姓名"));
        ((EditText) ui.findViewById(R.id.etClientName)).setText("赵女士");
        ((EditText) ui.findViewById(R.id.etPhone)).setText("13712345678");
        // Choosing the woman button is stored as gender 0, which is checked below.
        ui.findViewById(R.id.btnWoman).performClick();
        // Lets 600 ms pass so the second tap of the next button is not dropped.
        Screen.later();
        ui.findViewById(R.id.btnNext).performClick();
        ReportedSubmitUI submit = Robolectric.buildActivity(ReportedSubmitUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        // Skipping still submits the report and finishes the screen.
        submit.findViewById(R.id.btnSkip).performClick();
        await(submit::isFinishing);
        JsonObject report = server.find("preparations", "customerName", "赵女士");
        // The stored mobile keeps the first three and last four digits and replaces the middle
        // four with asterisks.
        assertEquals("137****5678", report.get("mobile").getAsString());
        assertEquals("0", report.get("gender").getAsString());
        // houseId is the id of the project the report was started from.
        assertEquals("1", report.get("houseId").getAsString());
    }
}
