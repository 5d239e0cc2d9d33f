/*
 * Opens a project's news list from its page and waits until both of that project's news titles
 * show in the list's rows.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A project's news, opened from the project's page (ProjectPreviewUI2). */
public class NewsListUITest extends JobTest {

    @Test
    public void readProjectNews() throws Exception {
        signIn("13800000001");
        ProjectPreviewUI2 project = Robolectric.buildActivity(ProjectPreviewUI2.class,
                new Intent().putExtra(AppConfig.Id, "1")).setup().get();
        // The news button starts NewsListUI, which is then built from the started intent so it
        // gets the project's extras.
        project.findViewById(R.id.tvNews).performClick();
        NewsListUI ui = Robolectric.buildActivity(NewsListUI.class, shadowOf(project).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((PullRecyclerView) ui.findViewById(R.id.pullView)).getSwipeRecyclerView();
        await(() -> Screen.rows(rows).contains("东湖春晓样板间开放") && Screen.rows(rows).contains("东湖春晓二期加推"));
    }
}
