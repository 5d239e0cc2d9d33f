/*
 * Drives the mortgage calculator screen through its view pager, with one test each for the
 * commercial page, the combined page and the empty-amount check. Each test signs in, builds the
 * screen, taps a page's calculate button and reads the result dialog found with Screen.dialog. The
 * commercial figures follow from 1,000,000 at 4.9% a year over 360 months, which gives a monthly
 * rate of about 0.0040833.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import com.dalvolix.broker.estate.dialog.LoansResultDialog;
import org.robolectric.shadows.ShadowToast;

/** The mortgage calculator; figures checked by hand (100万 at 4.9% over 30 years: 5307.27 a month). */
public class LoansCalculatorUITest extends JobTest {

    private LoansCalculatorUI ui;
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        signIn("13800000001");
        ui = Robolectric.buildActivity(LoansCalculatorUI.class).setup().get();
        pager = ui.findViewById(R.id.viewPager);
        // The pages are made after setup returns, so the tests wait until the adapter exists and
        // at least two pages are laid out before they read child 1.
        await(() -> pager.getAdapter() != null && pager.getChildCount() >= 2);
    }

    // commercial loan, both repayment methods
    @Test
    public void commercialLoanShowsBothMethods() throws Exception {
        ui.findViewById(R.id.btnBusiness).performClick();
        // After the business tab, pager child 1 is the commercial page, the one whose rate label
        // is checked below.
        View page = pager.getChildAt(1);
        assertEquals("最新基准利率(4.9%)", ((TextView) page.findViewById(R.id.tvRate)).getText().toString());
        ((EditText) page.findViewById(R.id.etLoansTotal)).setText("100");
        page.findViewById(R.id.btnCalculate).performClick();
        await(() -> Screen.dialog(LoansResultDialog.class) != null);
        Dialog result = Screen.dialog(LoansResultDialog.class);
        assertEquals("等额本息", ((TextView) result.findViewById(R.id.tab1)).getText().toString());
        // Equal instalments: 5307.27 × 360 = 1,910,617.2 repaid, and the displayed interest of
        // 910616.19 is that total less the principal, within rounding.
        assertTrue(((TextView) result.findViewById(R.id.tvMonthRepayment)).getText().toString().startsWith("5307.27元"));
        assertEquals("910616.19元", ((TextView) result.findViewById(R.id.tvInterest)).getText().toString());
        assertEquals("360月", ((TextView) result.findViewById(R.id.tvMonth)).getText().toString());
        result.findViewById(R.id.tab2).performClick();
        // Equal principal: the first month is 1,000,000 / 360 = 2777.78 of principal plus
        // 1,000,000 × 0.0040833 = 4083.33 of interest, 6861.11 in all. Each month the payment then
        // falls by 2777.78 × 0.0040833 = 11.34.
        assertEquals("6861.11元每月递减11.34元", ((TextView) result.findViewById(R.id.tvMonthRepayment)).getText().toString());
        // a second calculation in the same dialog, back on its first tab
        result.dismiss();
        // The same dialog object is reused, so it is put back on its first tab before the next
        // calculation.
        result.findViewById(R.id.tab1).performClick();
        ((EditText) page.findViewById(R.id.etLoansTotal)).setText("150");
        EstateScreens.pause();
        page.findViewById(R.id.btnCalculate).performClick();
        // The test waits for the existing dialog to show again rather than looking up a new one.
        await(result::isShowing);
        // 1.5 million gives 1.5 × 5307.27 = 7960.9 a month.
        assertTrue(((TextView) result.findViewById(R.id.tvMonthRepayment)).getText().toString().startsWith("7960.9"));
    }

    @Test
    public void combinedLoanAddsFundAndCommercialParts() {
        ui.findViewById(R.id.btnCombination).performClick();
        // Choosing the combined loan adds a third page, so the test waits for child 2 to exist.
        await(() -> pager.getChildCount() == 3);
        View page = pager.getChildAt(2);
        ((EditText) page.findViewById(R.id.etGongjijin)).setText("50");
        ((EditText) page.findViewById(R.id.etBusiness)).setText("50");
        page.findViewById(R.id.btnCalculate).performClick();
        await(() -> Screen.dialog(LoansResultDialog.class) != null);
        // The commercial half of 500,000 costs 5307.27 / 2 = 2653.63, so the fund half makes up
        // the other 2176.04.
        assertTrue(((TextView) Screen.dialog(LoansResultDialog.class).findViewById(R.id.tvMonthRepayment)).getText().toString().startsWith("4829.67元"));
    }

    @Test
    public void emptyAmountIsRefused() {
        // Page 0 is tapped with no amount typed, which must show the refusal toast.
        pager.getChildAt(0).findViewById(R.id.btnCalculate).performClick();
        assertTrue(ShadowToast.showedToast("请输入贷款额度"));
    }
}
