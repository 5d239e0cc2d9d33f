/*
 * Exercises the colleague circle screens against the server stub's moments table, signed in as
 * user 1 before each test. Lists are read through OaScreens.rows, which the tests poll with await
 * because posts load asynchronously. A test that needs a particular post inserts it as JSON and
 * copies its generated id into momentsId, the field the delete check looks it up by. Each action
 * is then checked against the stored JSON and not against the screen.
 */
package com.dalvolix.broker.oa.view;

import static com.dalvolix.broker.oa.OaScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.ContactCircle;
import com.dalvolix.broker.model.extra.DId;
import com.dalvolix.broker.model.extra.DUserId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvovel.mvp.activity.AbstractActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The colleague circle: browse, post, like, comment and delete. */
public class CircleTest extends JobTest {

    @Before
    public void login() throws Exception {
        signIn("13800000001");
    }

    // the Circle tab shows everyone's posts; a colleague's circle only theirs
    @Test
    public void browseAllAndOneColleague() {
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        home.findViewById(R.id.tvTabColleagueCircle).performClick();
        CircleActivity circle = next(home, CircleActivity.class);
        await(() -> rows(circle).size() >= 2);
        java.util.List<ContactCircle> all = rows(circle);
        // The seeded post with this text has one like and one reply.
        assertTrue(all.stream().anyMatch(c -> c.getMsg().equals("今天带看三套房，客户很满意") && c.getLikesNum() == 1 && c.getReplyNum() == 1));

        Intent mine = new Intent(home, CircleActivity.class).putExtra(AbstractActivity.EXTRA, new DUserId("3"));
        CircleActivity wang = Robolectric.buildActivity(CircleActivity.class, mine).setup().get();
        await(() -> !rows(wang).isEmpty());
        // A DUserId extra limits the circle to that user, so every row must be 王强's.
        assertTrue(rows(wang).stream().allMatch(c -> ((ContactCircle) c).getUserName().equals("王强")));
    }

    // in a reply "A回复B：", A opens A's page and B opens B's
    @Test
    public void replyNamesOpenTheirColleagues() {
        // Reply r-2 is user 1 answering user 2 through parentUserId, and it is shown as "A回复B：".
        JsonObject post = server.insert("moments", JsonParser.parseString("{userId:'3',type:1,msg:'有回复的动态',picture:'',createDateStr:'2026-03-06 10:00:00',"
                + "articleId:'',articleTitle:'',ariticlePicture:'',articleUrl:'',likes:[],"
                + "replies:[{id:'r-1',userId:'2',reply:'好'},{id:'r-2',userId:'1',reply:'同意',parentUserId:'2'}]}").getAsJsonObject());
        // The screens match a post by momentsId, so the server's generated id is copied into it.
        post.addProperty("momentsId", post.get("id").getAsString());
        Intent start = new Intent().putExtra(AbstractActivity.EXTRA, new DUserId("3"));
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, start).setup().get();
        await(() -> rows(circle).stream().anyMatch(c -> ((ContactCircle) c).getMsg().equals("有回复的动态")));
        int at = rows(circle).indexOf(rows(circle).stream().filter(c -> ((ContactCircle) c).getMsg().equals("有回复的动态")).findFirst().get());
        TextView reply = com.dalvolix.broker.oa.OaScreens.row(circle, at).findViewById(R.id.tvSecondComment);
        // Span 0 is the replier, user 1, and span 1 is the user replied to, user 2, as the loop
        // asserts.
        ClickableSpan[] names = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            names[i].onClick(reply);
            // next consumes the started intent, so each loop round reads the page its own span
            // opened.
            DUserId opened = next(circle, ContactInfoDetailActivity.class).getIntent().getParcelableExtra(AbstractActivity.EXTRA);
            assertEquals(i == 0 ? "1" : "2", opened.getUserId());
        }
    }

    // the camera icon opens the editor; an empty post is not sent, a text post is listed
    @Test
    public void publishPost() {
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        circle.findViewById(R.id.ivRight).performClick();
        PublishCircleActivity publish = next(circle, PublishCircleActivity.class);
        int before = server.table("moments").size();
        // Tapping tvRightText with empty content stores nothing; the post below is sent with
        // ivRight.
        publish.findViewById(R.id.tvRightText).performClick();
        assertEquals(before, server.table("moments").size());
        ((EditText) publish.findViewById(R.id.etContent)).setText("周末开放日，欢迎同事来看房");
        publish.findViewById(R.id.ivRight).performClick();
        await(publish::isFinishing);
        // The new post is the table's last row, by the signed-in user 1.
        JsonObject last = server.table("moments").get(server.table("moments").size() - 1);
        assertEquals("周末开放日，欢迎同事来看房", last.get("msg").getAsString());
        assertEquals("1", last.get("userId").getAsString());
    }

    // open a post, like it, comment on it, then delete one's own post
    @Test
    public void likeCommentDelete() {
        JsonObject post = JsonParser.parseString("{userId:'1',type:1,msg:'待删除的动态',picture:'',createDateStr:'2026-03-05 10:00:00',"
                + "articleId:'',articleTitle:'',ariticlePicture:'',articleUrl:'',likes:[],replies:[]}").getAsJsonObject();
        String id = server.insert("moments", post).get("id").getAsString();
        // The likes and replies below are read from post itself while the server handles the taps.
        post.addProperty("momentsId", id);
        Intent start = new Intent().putExtra(AbstractActivity.EXTRA, new DId(id));
        ContactCircleDetailActivity detail = Robolectric.buildActivity(ContactCircleDetailActivity.class, start).setup().get();
        await(() -> "待删除的动态".equals(((TextView) detail.findViewById(R.id.tvContent)).getText().toString()));
        detail.findViewById(R.id.ivLike).performClick();
        await(() -> post.getAsJsonArray("likes").size() == 1);
        detail.findViewById(R.id.ivComment).performClick();
        ((EditText) detail.findViewById(R.id.etReviewContent)).setText("好消息");
        detail.findViewById(R.id.tvSendMessage).performClick();
        await(() -> post.getAsJsonArray("replies").size() == 1);
        assertEquals("好消息", post.getAsJsonArray("replies").get(0).getAsJsonObject().get("reply").getAsString());
        // Lays out the window so getTop and getBottom have real values; without layout both are 0
        // and the order check could not fail.
        com.dalvolix.broker.main.view.MainActivityTest.lay(detail.getWindow().getDecorView());
        assertTrue("comments under the post", detail.findViewById(R.id.recyclerView).getTop() >= detail.findViewById(R.id.tvContent).getBottom());
        detail.findViewById(R.id.tvDelete).performClick();
        await(detail::isFinishing);
        // Deleting one's own post removes its row from the table.
        assertNull(server.find("moments", "momentsId", id));
    }
}
