/*
 * Drives the tax calculator screen through its two pager pages and checks the figures in the
 * result dialog. open runs before each test: it signs in, builds the activity and keeps its pager.
 * Each test picks its page by a field that only that page holds, fills the inputs, taps calculate,
 * waits for the result dialog and then looks for expected pieces in the dialog's text.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import com.dalvolix.broker.estate.dialog.TaxationResultNewDialog;
import com.dalvolix.broker.estate.dialog.TaxationResultTwoDialog;

/** The tax calculator, new and second-hand houses; figures checked by hand. */
public class TaxationCalculatorUITest extends JobTest {

    /**
     * Set again in open before each test; page() searches its children.
     */
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        signIn("13800000001");
        TaxationCalculatorUI ui = Robolectric.buildActivity(TaxationCalculatorUI.class).setup().get();
        pager = ui.findViewById(R.id.viewPager);
        // page() scans only the pager's attached children, so the adapter and both pages must be
        // in place before any test looks one up.
        await(() -> pager.getAdapter() != null && pager.getChildCount() >= 2);
    }

    // a first home of 100㎡ at 20000元/㎡: 200万元, deed tax 1.5% = 30000, with 10元 of fees: 203.001万元 in all
    @Test
    public void newHouseTaxes() {
        // etPrice picks the new-house page; etAcreage is then looked up within that page, so the
        // same id on the other page is never touched.
        View page = page(R.id.etPrice);
        ((EditText) page.findViewById(R.id.etPrice)).setText("20000");
        ((EditText) page.findViewById(R.id.etAcreage)).setText("100");
        // Marks the purchase as a first home, which gives the 1.5% deed tax in the figures above.
        page.findViewById(R.id.btnFirst).performClick();
        page.findViewById(R.id.btnCalculate).performClick();
        // The dialog may show after the click returns, so the test waits for it before reading its
        // text.
        await(() -> Screen.dialog(TaxationResultNewDialog.class) != null);
        String shown = Screen.text(Screen.dialog(TaxationResultNewDialog.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("|200万元|") && shown.contains("|30000元|") && shown.contains("合计203.001万元"));
    }

    // a home held under 2 years, not the buyer's first: deed tax 3% 30000, VAT 50476.19, income tax 1% 10000; with the price 109.0476万元
    @Test
    public void secondHandTaxes() {
        // etTotalPrice picks the second-hand page; no option buttons are tapped, so the page's
        // defaults stand for the holding period and first-home status.
        View page = page(R.id.etTotalPrice);
        ((EditText) page.findViewById(R.id.etAcreage)).setText("80");
        ((EditText) page.findViewById(R.id.etTotalPrice)).setText("1000000");
        page.findViewById(R.id.btnCalculate).performClick();
        await(() -> Screen.dialog(TaxationResultTwoDialog.class) != null);
        String shown = Screen.text(Screen.dialog(TaxationResultTwoDialog.class).getWindow().getDecorView());
        // 30000 + 50476.19 + 10000 = 90476.19元 of taxes, and 1000000 + 90476.19 = 1090476.19元,
        // shown to four places in 万元 as 109.0476.
        assertTrue(shown, shown.contains("50476.19元") && shown.contains("|10000元|") && shown.contains("|90476.19元|") && shown.contains("合计109.0476万元"));
    }

    /**
     * Returns the first attached page that holds the view with this id; if no page holds it, the
     * test fails with an AssertionError.
     */
    private View page(int id) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(id) != null) return pager.getChildAt(i);
        throw new AssertionError("no page holds the field");
    }
}
