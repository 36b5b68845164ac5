/*
 * Stores the date picked in DateSelectDialog as the member's year, month and day. It then has the
 * activity redraw the birthday text from those values.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.util.datepicker.DateSelectDialog;

class BirthdayPickListener implements DateSelectDialog.OnDateSetListener{final PersonalDataActivity activity;

BirthdayPickListener(PersonalDataActivity activity){this.activity=activity;}

@Override
    public void onDateSet(int year, int month, int day) {
		activity.member.setMemberYear(year);
		activity.member.setMemberMonth(month);
        activity.member.setMemberDay(day);
        activity.updateBirthdayText();
    }}
