/*
 * Opens the article tab, waits for its two category tabs, switches to the second category and
 * checks its single article. Tapping the article opens the web screen with a DWeb extra that holds
 * the page link and the share text.
 */
package com.dalvolix.broker.main.view.article;

import static com.dalvolix.broker.main.view.MainActivityTest.data;
import static com.dalvolix.broker.main.view.MainActivityTest.home;
import static com.dalvolix.broker.main.view.MainActivityTest.list;
import static com.dalvolix.broker.main.view.MainActivityTest.row;
import static com.dalvolix.broker.main.view.MainActivityTest.shown;
import static com.dalvolix.broker.main.view.MainActivityTest.started;
import static com.dalvolix.broker.main.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.main.view.MainActivity;
import com.dalvolix.broker.model.extra.DWeb;

import org.junit.Test;

/** Articles by category; a tap opens the article's page, to share. */
public class ArticleFragmentTest extends JobTest {

    /**
     * The fragment's view is null until it has been created; list(null) then returns null, which
     * the wait below relies on.
     */
    private static RecyclerView page(ViewPager pager, int index) {
        return list(((ArticleFragment.ArticleFragmentAdapter) pager.getAdapter()).getItem(index).getView());
    }

    @Test
    public void articlesByCategory() throws Exception {
        signIn("13800000001");
        MainActivity main = home(2);
        View tab = shown(main).getView();
        ViewGroup tabs = tab.findViewById(R.id.llTabContainer);
        // The category tabs come from a request, so the test waits until both are added.
        await(() -> tabs.getChildCount() == 2);
        assertEquals("公司新闻", text(tabs.getChildAt(1), R.id.tvTabTitle));
        ViewPager pager = tab.findViewById(R.id.viewPager);
        tabs.getChildAt(1).performClick();
        // A tap on a category tab moves the pager at once.
        assertEquals(1, pager.getCurrentItem());
        // The page fragment and its list load after the tab switch, so the test waits for the page
        // and its one article.
        await(() -> page(pager, 1) != null && data(page(pager, 1)).getData().size() == 1);
        assertEquals("新门店开业", text(row(page(pager, 1), 0), R.id.tvTitle));
        row(page(pager, 1), 0).performClick();
        // peek leaves the intent in place so the next line can still consume it and read its
        // extra.
        assertEquals(WebActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        DWeb web = shadowOf(main).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals("https://example.com/a/3", web.getUrl());
        assertEquals("高新区门店正式开业。", web.getShareInfo().getContent());
    }
}
