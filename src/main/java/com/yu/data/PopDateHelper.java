/*
 * Shows a bottom pop-up with three scrolling wheels for year, month and day, all starting at
 * today's date. The picked values are kept as strings in the year, month and day fields, and the
 * wheel listeners update those fields as the user scrolls. A change of year or month rebuilds the
 * day list through DatePackerUtil.getDayList, so the day wheel always shows that month's length,
 * and the current day is clamped when it no longer exists. Cancel only dismisses. OK dismisses,
 * then joins the three strings with dashes for the listener. Callers build the helper, set the
 * listener, then call show.
 */
package com.yu.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.quadevan.sevenleafgrass.R;

import java.util.Calendar;
import java.util.List;

/**
 * A pop-up with year, month and day wheels, starting at today; OK hands the picked date to the
 * listener as "yyyy-MM-dd". The day wheel follows the month and leap years.
 */
public class PopDateHelper {

    public interface OnClickOkListener {
        void onClickOk(String date);
    }

    private final PopupWindow pop;
    private OnClickOkListener onClickOkListener;
    /**
     * The year and month lists are fixed for the life of the pop-up. Only listDay is replaced, and
     * it must always be the list the day wheel is showing, because the day listener indexes into
     * it.
     */
    private final List<String> listYear = DatePackerUtil.getBirthYearList();
    private final List<String> listMonth = DatePackerUtil.getBirthMonthList();
    private List<String> listDay = DatePackerUtil.getBirthDay31List();
    /**
     * The current picks, held as entries of the lists above, so the result string takes whatever
     * form those entries have.
     */
    private String year;
    private String month;
    private String day;

    public PopDateHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_birth_date, null);
        // The last argument makes the window focusable, so it takes key events such as back while
        // it is shown.
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setOutsideTouchable(true);
        // A background, even a fully transparent one, is what lets outside touches dismiss the
        // window on older Android versions.
        pop.setBackgroundDrawable(new ColorDrawable(0));

        // The layout has five wheels. Only the first three are used here, so the other two are
        // hidden.
        view.findViewById(R.id.loopView4).setVisibility(View.GONE);
        view.findViewById(R.id.loopView5).setVisibility(View.GONE);
        final LoopView yearView = (LoopView) view.findViewById(R.id.loopView1);
        final LoopView monthView = (LoopView) view.findViewById(R.id.loopView2);
        final LoopView dayView = (LoopView) view.findViewById(R.id.loopView3);

        Calendar c = Calendar.getInstance();
        year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so listMonth must hold the twelve months in order with
        // January first. In March, for example, it reads index 2.
        month = listMonth.get(c.get(Calendar.MONTH));
        // The day list is built for the current year and month before today is looked up, so a
        // date such as the 29th of February in a leap year is present.
        listDay = DatePackerUtil.getDayList(year, month);
        // DAY_OF_MONTH counts from 1, so the 15th is read from index 14.
        day = listDay.get(c.get(Calendar.DAY_OF_MONTH) - 1);

        yearView.setNotLoop();
        yearView.setList(listYear);
        // indexOf finds each wheel's starting position by matching the strings chosen above.
        yearView.setCurrentItem(listYear.indexOf(year));
        monthView.setNotLoop();
        monthView.setList(listMonth);
        monthView.setCurrentItem(listMonth.indexOf(month));
        dayView.setNotLoop();
        dayView.setList(listDay);
        dayView.setCurrentItem(listDay.indexOf(day));

        yearView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                year = listYear.get(item);
                // A new year can change February's length, so the day wheel is refreshed as well.
                updateDays(dayView);
            }
        });
        monthView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                month = listMonth.get(item);
                updateDays(dayView);
            }
        });
        dayView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // This reads the field rather than a captured list, so it stays correct after
                // updateDays swaps the list.
                day = listDay.get(item);
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs, so the listener may open
                // another screen or pop-up.
                pop.dismiss();
                if (onClickOkListener != null) {
                    onClickOkListener.onClickOk(year + "-" + month + "-" + day);
                }
            }
        });
    }

    /** Gives the day wheel the days of the picked month, keeping the day where it still exists. */
    private void updateDays(LoopView dayView) {
        List<String> days = DatePackerUtil.getDayList(year, month);
        // Lists of equal length hold the same days, so the wheel is only rebuilt when the month
        // length changes.
        if (days.size() != listDay.size()) {
            // The current position is kept when it still fits; otherwise the last day is used. For
            // example, the 31st sits at index 30, and moving to a 30-day month gives min(30, 29) =
            // 29, which is the 30th.
            int index = Math.min(listDay.indexOf(day), days.size() - 1);
            listDay = days;
            dayView.setList(listDay);
            dayView.setCurrentItem(index);
        }
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void show(View v) {
        // The view only supplies the window to attach to. The pop-up always appears along the
        // bottom edge.
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
