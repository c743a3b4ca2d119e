/*
 * Shows a bottom-anchored popup with five wheel pickers for year, month, day, hour and minute, and
 * passes the chosen values back as one text string. The constructor inflates the layout,
 * configures the window, loads the option lists and then wires the wheels. Each wheel listener
 * writes its value into a shared field. The year and month listeners also swap the day list when
 * the number of days in the month changes. The OK button dismisses the popup and later calls the
 * registered callback with the assembled string.
 */
package com.yu.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.quadevan.sevenleafgrass.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopDateTimeHelper {
	private Context context;
    private PopupWindow pop;
    private View view;
    
    /**
     * Receives the result as "<year>-<month>-<day> <hour>:<minute>", built from the fields the
     * wheels last set.
     */
    public interface OnClickOkListener {
    	public void onClickOk(String datetime);
    }
    
    private OnClickOkListener onClickOkListener;
    
    
    /**
     * Each list is replaced in initData, and listDay is also swapped by the year and month
     * listeners, so it always holds the list the day wheel is currently showing.
     */
    private List<String> listYear = new ArrayList<String>(); 
    private List<String> listMonth;
    private List<String> listDay;
    private List<String> listHour;
    private List<String> listMinute;
    
    /**
     * Selection state read by the OK button; it starts at today's year, month and day and at the
     * first hour and minute entries.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    
    @SuppressWarnings("deprecation")
	public PopDateTimeHelper(Context context) {
    	this.context = context;
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.picker_birth_date,null);
        // The final true makes the window focusable, so it takes key and touch focus while shown.
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
    	// The order matters: initView reads the lists that initData fills and calls pop, so
    	// swapping these calls would hand null lists to the wheels.
    	initPop();
    	initData();
    	initView();
    }
    
    private void initPop() {
    	pop.setAnimationStyle(android.R.style.Animation_InputMethod);
    	pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A non-null background lets the popup close when the user touches outside it or presses
		// back, together with setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
    	pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    private void initData() {
    	listYear = DatePackerUtil.getBirthYearList();
		listMonth = DatePackerUtil.getBirthMonthList();
		listDay = DatePackerUtil.getBirthDay31List();
		
		listHour = DatePackerUtil.getHour();
		listMinute = DatePackerUtil.getMinute();

    }
    
    private void initView() {
    	Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
    	Button btnOk = (Button) view.findViewById(R.id.btnOK);
    	LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
			LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
			LoopView loopView3 = (LoopView) view.findViewById(R.id.loopView3);
			

			LoopView loopView4 = (LoopView) view.findViewById(R.id.loopView4);
			LoopView loopView5 = (LoopView) view.findViewById(R.id.loopView5);

			Calendar c = Calendar.getInstance();

			loopView1.setList(listYear);
			loopView1.setNotLoop();
			loopView1.setCurrentItem(listYear.indexOf(c.get(Calendar.YEAR)+""));
			year = c.get(Calendar.YEAR) + "";
			
			
			loopView2.setList(listMonth);
			loopView2.setNotLoop();
			// Calendar.MONTH is zero-based, so one is added and the result is zero-padded to match
			// the list entries; for example March gives 2 + 1 = 3, which becomes "03".
			int m = c.get(Calendar.MONTH) + 1;
			String cur_m;
			if (m < 10)
				cur_m = "0" + m;
			else
				cur_m = m + "";
			loopView2.setCurrentItem(listMonth.indexOf(cur_m));
			month = cur_m;

			
			loopView3.setList(listDay);
			loopView3.setNotLoop();
			// The day is padded the same way, so the seventh becomes "07". The day list always
			// starts at 31 entries, so any current day can be matched.
			int d = c.get(Calendar.DAY_OF_MONTH);
			String s;
			if (d < 10)
				s = "0" + d;
			else
				s = d + "";
			loopView3.setCurrentItem(listDay.indexOf(s));
			day = s;
			
			
			loopView4.setList(listHour);
			loopView4.setNotLoop();
			loopView4.setCurrentItem(0);
			hour = listHour.get(0);
			
			loopView5.setList(listMinute);
			loopView5.setNotLoop();
			loopView5.setCurrentItem(0);
			minute = listMinute.get(0);
			

			loopView1.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int item) {
					// A year change only affects February: the day list becomes 29 days for a leap
					// year by isRunYear, or 28 otherwise, and the day wheel goes back to its first
					// entry.
					year = listYear.get(item).replace("年", "");
					if (!TextUtils.isEmpty(month)) {
						if (month.equals("02")) {
							if (DatePackerUtil.isRunYear(year)) {
								// The size check skips rebuilding when the list already fits, so
								// the user's day choice is kept.
								if (listDay.size() != 29) {
									listDay = DatePackerUtil.getBirthDay29List();
									loopView3.setList(listDay);
									loopView3.setCurrentItem(0);
								}
							} else {
								if (listDay.size() != 28) {
									listDay = DatePackerUtil.getBirthDay28List();
									loopView3.setList(listDay);
									loopView3.setCurrentItem(0);
								}
							}
						}
					}
				}
			});
			
			// Adjust the day list to the number of days in the selected month
			loopView2.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int item) {
					month = listMonth.get(item).replace("月", "");
					// Month values are compared after the suffix is stripped, so they must be
					// two-digit strings such as "02". February's length depends on the year field,
					// and no change is made while year is empty.
					if (month.equals("02")) {
						if (!TextUtils.isEmpty(year)
								&& DatePackerUtil.isRunYear(year)) {
							if (listDay.size() != 29) {
								listDay = DatePackerUtil.getBirthDay29List();
								loopView3.setList(listDay);
								loopView3.setCurrentItem(0);
							}
						} else if (!TextUtils.isEmpty(year)
								&& !DatePackerUtil.isRunYear(year)) {
							if (listDay.size() != 28) {
								listDay = DatePackerUtil.getBirthDay28List();
								loopView3.setList(listDay);
								loopView3.setCurrentItem(0);
							}
						}
					} else if (month.equals("01") || month.equals("03")
							|| month.equals("05") || month.equals("07")
							|| month.equals("08") || month.equals("10")
							|| month.equals("12")) {
						// Moving between two months of the same length, such as "01" to "03",
						// leaves the day list and its selection unchanged.
						if (listDay.size() != 31) {
							listDay = DatePackerUtil.getBirthDay31List();
							loopView3.setList(listDay);
							loopView3.setCurrentItem(0);
						}
					} else if (month.equals("04") || month.equals("06")
							|| month.equals("09") || month.equals("11")) {
						if (listDay.size() != 30) {
							listDay = DatePackerUtil.getBirthDay30List();
							loopView3.setList(listDay);
							loopView3.setCurrentItem(0);
						}
					}
				}
			});
			loopView3.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int item) {
					day = listDay.get(item).replace("日", "");
				}
			});
			

			loopView4.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int item) {
					hour = listHour.get(item);
				}
			});
			
			loopView5.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int item) {
					minute = listMinute.get(item);
				}
			});
			
			btnCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
						pop.dismiss();
				}

			});
			
			btnOk.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The popup closes first; the callback is posted 500 ms later on the handler
					// of the thread running this click. onClickOkListener must be set by then.
					pop.dismiss();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onClickOkListener.onClickOk(year+"-"+month+"-"+day+" "+hour+":"+minute);							
						}
					}, 500);							
				}

			});
    }
    
    public void show(View v) {
    	// Gravity.BOTTOM with zero offsets places the full-width popup at the bottom edge of the
    	// window that holds v.
    	pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    
    public void setOnDismissListener(OnDismissListener onDismissListener) {
    	pop.setOnDismissListener(onDismissListener);
    }
    
    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
    	this.onClickOkListener = onClickOkListener;
    	
    }
}
