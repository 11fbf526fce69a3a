/*
 * Drives registration booking end to end under Robolectric. A logged-in user picks a department on
 * the appointment list, then a day in the detail screen's date strip, then a doctor and a time
 * slot. The user then fills the patient form field by field, which shows each validation toast in
 * turn, reaches the pay screen, and finds the booking in the my-tab registrations list. A second
 * test overrides the department route so that a load-more fails, and checks that the list's
 * spinner stops. The static helpers item, tap, text and fullPage are package-visible and take no
 * test state.
 */
package com.evvedex.mlfy.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.view.pickerview.lib.WheelView;
import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a registration: department, date strip, doctor, slot and patient details, then the pay screen and my registrations. */
public class AppointmentListActivityTest extends CircleTestBase {

    /** The row at this position, as the recycler view draws it. */
    static View item(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        // Creates and binds a holder straight through the adapter, so a row exists even at a
        // position the recycler view has not laid out, such as index 9 of the date strip; each
        // call makes a new holder, so two calls for one position give two different views.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks a ButterKnife-bound view and runs the looper, which lets ButterKnife take the next click. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DayOfWeek counts Monday as 1 through Sunday as 7, and % 7 turns Sunday into 0, the index of
     * 日; a Wednesday gives 3 % 7 = 3, which picks 三.
     */
    private static char week(LocalDate day) {
        return "日一二三四五六".charAt(day.getDayOfWeek().getValue() % 7);
    }

    /**
     * Searches the whole decor view, so the id may sit anywhere in the activity's window.
     */
    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * A missing id gives a NullPointerException and a view that is not a TextView gives a
     * ClassCastException, either of which fails the test.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The strip offers the next ten days; booking tomorrow's doctor is saved and opens the pay screen; my registrations list it. */
    @Test
    public void bookADoctorForTomorrowAndPay() {
        // The session must exist before the home screen is built, because the booking and the
        // my-tab list below both belong to this account.
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_02).performClick();
        AppointmentListActivity list = next(main, AppointmentListActivity.class);
        // The department row is found by its visible text 产科 (obstetrics); the click goes to its
        // ll_container child.
        row((ViewGroup) list.findViewById(R.id.listview), "产科").findViewById(R.id.ll_container).performClick();
        AppointmentDetailActivity detail = next(list, AppointmentDetailActivity.class);
        // The dates arrive asynchronously, so counting before they load would see zero.
        waitFor(() -> detail.dateAdapter.getItemCount() > 0);
        assertEquals(10, detail.dateAdapter.getItemCount());
        // Index 0 of the ten entries is today, so index 1 is tomorrow and index 9 is today plus 9
        // days.
        LocalDate tomorrow = LocalDate.now().plusDays(1), last = LocalDate.now().plusDays(9);
        View strip = item(detail.dateAdapter, detail.recyclerview, 9);
        // substring(5) drops the year and dash from the ISO yyyy-MM-dd form, leaving MM-dd as the
        // strip shows it.
        assertEquals(last.toString().substring(5), text(strip, R.id.tv_date));
        assertEquals("周" + week(last), text(strip, R.id.tv_week));
        // Selecting tomorrow's entry; the first doctor row below is read from listAdapter without
        // any wait.
        item(detail.dateAdapter, detail.recyclerview, 1).findViewById(R.id.ll_container).performClick();
        View doctor = item(detail.listAdapter, detail.mRecyclerView, 0);
        String name = text(doctor, R.id.tv_title);
        doctor.findViewById(R.id.bt_join).performClick();

        // The confirm screen must carry the doctor name taken from the row just booked.
        AppointmentInfoConfirmActivity confirm = next(detail, AppointmentInfoConfirmActivity.class);
        assertEquals(name, text(confirm, R.id.tv_name));
        // The taps below start only once the latest dialog, shown as the screen opens, is no
        // longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The commit taps step through validation one empty field at a time: time first, then
        // name, then birth date, each shown as its own toast.
        tap(confirm.getWindow().getDecorView(), R.id.bt_commit);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        tap(confirm.getWindow().getDecorView(), R.id.tv_time);
        MaterialDialog slots = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Scans the slot dialog for the first item that starts with tomorrow's ISO date; if there
        // is none, get() throws and the test fails.
        int pick = 0;
        while (!slots.getItems().get(pick).toString().startsWith(tomorrow.toString())) pick++;
        // The selection is set on the dialog directly and then confirmed with the positive button,
        // as a user would do.
        slots.setSelectedIndex(pick);
        slots.getActionButton(DialogAction.POSITIVE).performClick();
        String slot = text(confirm, R.id.tv_time);
        assertTrue(slot.startsWith(tomorrow.toString()));
        tap(confirm.getWindow().getDecorView(), R.id.bt_commit);
        // The time is now set, so the next missing field reported is the patient name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.et_patient_name)).setText("李娜");
        ((EditText) confirm.findViewById(R.id.et_patient_phone)).setText("13900000000");
        ((EditText) confirm.findViewById(R.id.et_patient_card_num)).setText("11010119900307002X");
        tap(confirm.getWindow().getDecorView(), R.id.bt_commit);
        // Name, phone and ID number are filled, so the birth date is the next field reported.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        tap(confirm.getWindow().getDecorView(), R.id.tv_patient_age);
        // The first wheel must land on the year 34 years back at index 66 (100 - 34), as the check
        // on the first four characters below requires.
        ViewGroup wheels = (ViewGroup) confirm.findViewById(R.id.pickerview_wheels);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(100 - 34);
        confirm.findViewById(R.id.pickerview_submit).performClick();
        String birthday = text(confirm, R.id.tv_patient_age);
        assertEquals(LocalDate.now().getYear() - 34, Integer.parseInt(birthday.substring(0, 4)));
        // Gender is the last input; the next commit is expected to pass validation and start the
        // pay screen.
        confirm.findViewById(R.id.rb_woman).performClick();
        tap(confirm.getWindow().getDecorView(), R.id.bt_commit);
        // The booking is saved through the server, so the pay screen starts only after that call
        // returns.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        // The pay screen repeats the exact slot text picked on the confirm screen.
        assertEquals(slot, text(pay, R.id.tv_time01));
        CheckBox weixin = (CheckBox) pay.findViewById(R.id.cb_weixin), alipay = (CheckBox) pay.findViewById(R.id.cb_alipay);
        // Checking alipay after weixin must clear weixin, so the two boxes act as one choice.
        tap(weixin, R.id.cb_weixin);
        tap(alipay, R.id.cb_alipay);
        assertTrue(alipay.isChecked());
        assertFalse(weixin.isChecked());

        // The booking is looked up in the my-tab registrations list by the doctor name saved
        // earlier.
        View mine = row((ViewGroup) fromMyTab(R.id.ll_my_guahao, MyRegisteredActivity.class).findViewById(R.id.listview), name);
        // slot.substring(lastIndexOf(' ')) keeps the last space-separated part of the slot with
        // its leading space, so the expected text is date, a space, 周 with the weekday, then that
        // part.
        assertEquals(tomorrow + " 周" + week(tomorrow) + slot.substring(slot.lastIndexOf(' ')), text(mine, R.id.tv_time1));
        // The pay screen was left without paying, so the registration stays 未支付 (unpaid).
        assertEquals("未支付", text(mine, R.id.tv_status));
    }

    /** A full page of ten rows with this JSON object each, as the list routes answer. */
    public static String fullPage(String row) {
        // Joins ten copies with commas into a JSON array, giving [r,r,…,r] with ten r; the tests
        // here use ten rows as a full page, after which the list offers its load-more footer.
        return "[" + String.join(",", Collections.nCopies(10, row)) + "]";
    }

    /** A load-more of the departments that fails stops the list's spinner. */
    @Test
    public void failedLoadMoreStopsSpinning() {
        // The first page must be full so that the footer is there to tap.
        server.override("view/regis/listOrgan", 200, fullPage("{\"orgName\":\"产科\"}"));
        View rows = Robolectric.buildActivity(AppointmentListActivity.class).setup().get().findViewById(R.id.listview);
        // Waits until the first page's row shows before the route is switched to fail.
        row((ViewGroup) rows, "产科");
        // Only the load-more request after this point gets the 500 answer.
        server.override("view/regis/listOrgan", 500, "");
        rows.findViewById(R.id.xlistview_footer_content).performClick();
        // The failure toast shows the request has finished; the spinner is checked only after
        // that.
        waitFor(() -> "获取科室信息列表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinning(rows));
    }
}
