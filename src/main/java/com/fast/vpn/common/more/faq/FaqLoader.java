/*
 * Builds seven FAQ entries from string resources. Where a resource takes arguments, it is
 * formatted with the app name string or a support email string.
 */
package com.fast.vpn.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import com.fast.vpn.common.R;

import java.util.ArrayList;
import java.util.List;

public class FaqLoader {
	public static List<FaqEntry> loadFaqs(Context aContext) {
		Context context = aContext;
		// A null context yields null rather than an empty list.
		if (aContext == null) {
			return null;
		}

		Resources resources = context.getResources();
		// Both values are read once and reused as format arguments. Answer 3 takes the app name
		// twice, and answers 4 and 6 insert the email.
		String wl = resources.getString(R.string.app_name_str);
		String email = resources.getString(R.string.email_addr);

		List<FaqEntry> list = new ArrayList<>();
		list.add(new FaqEntry(resources.getString(R.string.question_id_1, wl),
				resources.getString(R.string.answer_id_1, wl)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_2, wl),
				resources.getString(R.string.answer_id_2, wl)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_3, wl),
				resources.getString(R.string.answer_id_3, wl, wl)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_4),
				resources.getString(R.string.answer_id_4, email)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_5),
				resources.getString(R.string.answer_id_5)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_6, wl),
				resources.getString(R.string.answer_id_6, email)));
		list.add(new FaqEntry(
				resources.getString(R.string.question_id_7),
				resources.getString(R.string.answer_id_7)));
		return list;
	}
}
