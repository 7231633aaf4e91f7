/*
 * Drives the card, promo and pay-option screens under Robolectric against rider records written
 * before each screen starts, checking lists, toasts, dialog errors, stored records and saved
 * preferences. Helpers start a screen, lay out its RecyclerView so rows exist, and read a row's
 * text. Flows across screens pass the intent one screen started to the next, and feed results back
 * with receiveResult, so the order of start, click and result matters.
 */
package com.dralefen.myrider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.Db;
import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.adapter.PayOptionListAdapter;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.payment.CardListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /**
     * One day in milliseconds, used to put a promo expiry a day ahead of or behind the current
     * time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        Db.reset();
    }

    /**
     * Writes a card under uid rider-1, the user FirebaseAuth returns, with only its last four
     * digits; screens show it as four dots plus those digits, so "1234" becomes "....1234".
     */
    private static void putCard(String key, String last4) {
        Db.put("UserCard/rider-1/" + key, "{\"status\":true,\"data\":{\"authorization\":{\"last4\":\"" + last4 + "\"}}}");
    }

    /**
     * Pass a null intent for a screen opened without extras; Db.idle runs after setup and before
     * the caller's first assertion.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Db.idle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_card);
        // A RecyclerView makes no view holders until measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and itemView throws. Laying out on every
        // call lets a row asked for after the data changed reflect that change.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void savedCardsAreListedAndRemovedFromTheirPreview() {
        // Keys "a" and "b" are expected in that order: card "a" at position 0 and, once removed,
        // "b" as the only row.
        putCard("a", "1234");
        putCard("b", "5678");
        PaymentActivity payment = start(PaymentActivity.class, null);
        assertEquals(2, ((RecyclerView) payment.findViewById(R.id.recyclerView_card)).getAdapter().getItemCount());
        assertEquals("....1234", text(row(payment, 0), R.id.txt_card_num));
        row(payment, 0).performClick();
        // This intent starts the preview and is reused as the request when the result is fed back
        // to the payment screen.
        Intent preview = shadowOf(payment).getNextStartedActivity();
        CardPreviewActivity cardPreview = start(CardPreviewActivity.class, preview);
        assertEquals("....1234", text(cardPreview.getWindow().getDecorView(), R.id.txt_card_num));
        cardPreview.findViewById(R.id.btn_remove_card).performClick();
        Db.idle();
        assertTrue(cardPreview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cardPreview).getResultCode());
        assertFalse(Db.read("UserCard/rider-1/a").exists());
        // Delivering RESULT_OK must make the payment screen reload its list down to the one
        // remaining card.
        shadowOf(payment).receiveResult(preview, Activity.RESULT_OK, null);
        Db.idle();
        assertEquals(1, ((RecyclerView) payment.findViewById(R.id.recyclerView_card)).getAdapter().getItemCount());
        assertEquals("....5678", text(row(payment, 0), R.id.txt_card_num));
    }

    @Test
    public void noCardToastsAndTheFirstAddedCardShows() {
        PaymentActivity payment = start(PaymentActivity.class, null);
        assertEquals("No Card", ShadowToast.getTextOfLatestToast());
        payment.findViewById(R.id.rel_add_payment).performClick();
        Intent add = shadowOf(payment).getNextStartedActivity();
        assertEquals(AddPaymentActivity.class.getName(), add.getComponent().getClassName());
        // The card is written before the result arrives, so the reload that RESULT_OK triggers
        // finds it.
        putCard("a", "4081");
        shadowOf(payment).receiveResult(add, Activity.RESULT_OK, null);
        Db.idle();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.recyclerView_card).getVisibility());
        assertEquals("....4081", text(row(payment, 0), R.id.txt_card_num));
    }

    /**
     * Each call overwrites all four fields and presses pay, so one screen can be driven through
     * several attempts.
     */
    private static void fillCard(Activity activity, String number, String month, String year, String cvv) {
        ((EditText) activity.findViewById(R.id.edt_card_number)).setText(number);
        ((EditText) activity.findViewById(R.id.edit_expiry_month)).setText(month);
        ((EditText) activity.findViewById(R.id.edit_expiry_year)).setText(year);
        ((EditText) activity.findViewById(R.id.edt_cvv)).setText(cvv);
        activity.findViewById(R.id.pay_button).performClick();
    }

    @Test
    public void addCardChecksTheFormThenChargesThroughPaystack() throws Exception {
        PreferenUtil.getInstant(RuntimeEnvironment.getApplication()).saveUserInfo(new User("Ada", "ada@example.com", "0803"));
        AddPaymentActivity add = start(AddPaymentActivity.class, null);
        View progress = add.findViewById(R.id.progress_bar);
        assertEquals(View.GONE, progress.getVisibility());
        // An empty expiry month sets "Required." on that field and shows no toast.
        fillCard(add, "4084084084084081", "", "2030", "408");
        assertEquals("Required.", ((EditText) add.findViewById(R.id.edit_expiry_month)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());
        // This number differs from the accepted one only in its last digit and gets "Card not
        // Valid"; with the accepted number the progress bar shows while the charge runs.
        fillCard(add, "4084084084084080", "12", "2030", "408");
        assertEquals("Card not Valid", ShadowToast.getTextOfLatestToast());
        fillCard(add, "4084084084084081", "12", "2030", "408");
        assertEquals("Card is Valid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Polls up to 3000 passes of 10 ms, about 30 seconds, stopping as soon as the progress bar
        // hides.
        for (int i = 0; i < 3000 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            Db.idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        // Three toasts: the two validity messages and one when the charge ends, whose text is
        // printed, not asserted.
        assertEquals(3, ShadowToast.shownToastCount());
        System.out.println("Charge ended with: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reaches the payment screen through NavigationUtils.openAddPromoCode, taps add promo code,
     * submits the code in the dialog and returns the dialog's error text, which is empty when the
     * code is accepted.
     */
    private String applyPromo(String code) {
        Activity home = Robolectric.setupActivity(HomeActivity.class);
        NavigationUtils.openAddPromoCode(home);
        Intent addPromo = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), addPromo.getComponent().getClassName());
        PaymentActivity payment = start(PaymentActivity.class, addPromo);
        payment.findViewById(R.id.rel_add_promo_code).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_promo_code)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Db.idle();
        return ((TextView) dialog.findViewById(R.id.txt_error)).getText().toString();
    }

    /**
     * Stores code RIDE50 worth 500 for 2 rides, expiring at the given epoch milliseconds.
     */
    private static void putPromo(long expiry) {
        Db.put("RiderPromo/rider-1", "{\"date\":" + expiry + ",\"promoCode\":\"RIDE50\",\"amount\":500,\"rideCount\":2}");
    }

    @Test
    public void promoCodeIsConfirmedOnlyWhenRightAndNotExpired() throws Exception {
        assertEquals("You have no active promo", applyPromo("RIDE50"));

        putPromo(System.currentTimeMillis() + DAY);
        assertEquals("Wrong promo code", applyPromo("RIDE5"));
        assertTrue(Db.read("RiderPromo/rider-1").exists());

        putPromo(System.currentTimeMillis() - DAY);
        assertEquals("The promo code has expire", applyPromo("RIDE50"));
        assertFalse(Db.read("ConfirmedPromo/rider-1").exists());

        // Both an expiry set to the current moment and one a day ahead are accepted; acceptance
        // moves the promo from RiderPromo to ConfirmedPromo, and each case resets first so the
        // earlier confirmed record can't satisfy the checks.
        for (long expiry : new long[]{System.currentTimeMillis(), System.currentTimeMillis() + DAY}) {
            Db.reset();
            putPromo(expiry);
            assertEquals("", applyPromo("RIDE50"));
            assertEquals(500, (int) Db.read("ConfirmedPromo/rider-1/amount").getValue(Integer.class));
            assertFalse(Db.read("RiderPromo/rider-1").exists());
        }
    }

    @Test
    public void payOptionListsCashThenCardsAndKeepsTheChoice() {
        putCard("a", "1234");
        PayOptionActivity options = start(PayOptionActivity.class, null);
        // Cash is row 0 and checked while no choice is saved; cards follow it.
        assertEquals("Cash", text(row(options, 0), R.id.txt_card_num));
        assertTrue(((RadioButton) row(options, 0).findViewById(R.id.pay_select)).isChecked());
        assertEquals("....1234", text(row(options, 1), R.id.txt_card_num));
        // Picking a card finishes with result code 1, the chosen CardListResponse under
        // "PAY_METHOD", and its last four digits saved as the pay option.
        row(options, 1).performClick();
        assertTrue(options.isFinishing());
        assertEquals(1, shadowOf(options).getResultCode());
        CardListResponse picked = (CardListResponse) shadowOf(options).getResultIntent().getSerializableExtra("PAY_METHOD");
        assertEquals("a", picked.getKey());
        assertEquals("1234", PreferenUtil.getInstant(options).getPayOpt());

        PayOptionActivity again = start(PayOptionActivity.class, null);
        assertFalse(((RadioButton) row(again, 0).findViewById(R.id.pay_select)).isChecked());
        assertTrue(((RadioButton) row(again, 1).findViewById(R.id.pay_select)).isChecked());
        PayOptionListAdapter adapter = (PayOptionListAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView_card)).getAdapter();
        // Binds one fresh holder to the checked card row and then to cash, as recycling would; the
        // radio must end unchecked, so binding has to set the state both ways.
        PayOptionListAdapter.UserViewHolder recycled = adapter.onCreateViewHolder(new FrameLayout(again), 0);
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        assertFalse(((RadioButton) recycled.itemView.findViewById(R.id.pay_select)).isChecked());

        CashActivity cash = start(CashActivity.class, null);
        cash.findViewById(R.id.btn_pay_cash).performClick();
        assertEquals("Cash", PreferenUtil.getInstant(cash).getPayOpt());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void promotionsShowTheConfirmedPromo() {
        PromotionsActivity none = start(PromotionsActivity.class, null);
        assertEquals("You have no promotion", text(none.getWindow().getDecorView(), R.id.txt_promo));
        Db.put("ConfirmedPromo/rider-1", "{\"date\":0,\"promoCode\":\"RIDE50\",\"amount\":500,\"rideCount\":2}");
        PromotionsActivity promotions = start(PromotionsActivity.class, null);
        // The promo reads as code, naira amount and ride count: RIDE50, 500 and 2 give "RIDE50:
        // ₦500 off 2 rides", even with date 0.
        assertEquals("RIDE50: \u20a6500 off 2 rides", text(promotions.getWindow().getDecorView(), R.id.txt_promo));
    }
}
