package com.dalvolix.broker.oa.ui;

import static com.dalvolix.broker.oa.OaScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.ContactCircle;
import com.dalvolix.broker.oa.view.CircleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublishFriendsCircleUITest extends JobTest {

    // an article shared from the web page becomes a type-2 post with the article's fields, listed with its contents
    @Test
    public void shareArticleToCircle() throws Exception {
        signIn("13800000002");
        // the web page's share dialog starts it from its activity
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        PublishFriendsCircleUI.Companion.startUI(web, "1", "article/1.png", "内容", "学区房政策", "https://example.com/a/1");
        Intent start = shadowOf(web).getNextStartedActivity();
        PublishFriendsCircleUI ui = Robolectric.buildActivity(PublishFriendsCircleUI.class, start).setup().get();
        ((EditText) ui.findViewById(R.id.etContent)).setText("值得一读");
        ui.findViewById(R.id.btnRight).performClick();
        await(ui::isFinishing);
        JsonObject post = server.table("moments").get(server.table("moments").size() - 1);
        assertEquals("2", post.get("type").getAsString());
        assertEquals("学区房政策", post.get("articleTitle").getAsString());
        assertEquals("值得一读", post.get("msg").getAsString());
        assertEquals("2", post.get("userId").getAsString());
        // the circle lists it with the article's contents, which sharing it again needs
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        await(() -> !rows(circle).isEmpty() && "本月起首付比例调整。".equals(((ContactCircle) rows(circle).get(0)).getArticleContent()));
    }
}
