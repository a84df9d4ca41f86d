/*
 * Binds FaqEntry question and answer text into rows whose answer view is expanded and collapsed
 * through an ExpandHelper controller. Each bind passes the holder and its position to keepOne and
 * sets a click that toggles the row. The listener then rotates the arrow icon to match the new
 * state.
 */
package com.fast.vpn.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.base.widget.baserecyclerview.BaseRecyclerViewAdapter;
import com.fast.vpn.base.widget.baserecyclerview.BaseRecyclerViewHolder;
import com.fast.vpn.common.R;
import com.fast.vpn.common.more.faq.animation.ExpandHelper;

public class FAQListAdapter extends BaseRecyclerViewAdapter<FaqEntry> {

	private int mPosition;


	/**
	 * Shared controller that receives each bound holder with its position and each toggle.
	 * FAQActivity also calls it directly to open the first row.
	 */
	public ExpandHelper.ExpandController<FAQViewHolder> keepOne = new ExpandHelper.ExpandController<>();

	public ExpandHelper.ExpandListener listener = new ExpandHelper.ExpandListener() {
		@Override
		public void onExpandStateChanged(RecyclerView.ViewHolder holder, boolean isExpanded) {
			// Expanded rows show the arrow at 0° and collapsed rows at -180°. The icon tint is
			// white in both states.
			if (!(holder instanceof FAQViewHolder)) return;
			if (isExpanded) {
				((FAQViewHolder) holder).mIvForward.setRotation(0);
				((FAQViewHolder) holder).mImgFaq.setColorFilter(mActivity.getResources().getColor(R.color.white));
			} else {
				((FAQViewHolder) holder).mIvForward.setRotation(-180);
				((FAQViewHolder) holder).mImgFaq.setColorFilter(mActivity.getResources().getColor(R.color.white));
			}
		}
	};


	public FAQListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Holders of another type and items that are not FaqEntry are left unbound.
		if (viewHolder == null || !(viewHolder instanceof FAQViewHolder) || !(getItem(position) instanceof FaqEntry)) {
			return;
		}
		FAQViewHolder temp = (FAQViewHolder) viewHolder;
		temp.mImgFaq.setColorFilter(mActivity.getResources().getColor(R.color.white));
		temp.mTvFaqQuestion.setText(mData.get(position).getQuestion());
		temp.mTvFaqAnswer.setText(mData.get(position).getAnswer());
		// Recycled holders may come from other positions, so updateView receives the current
		// position on every bind.
		keepOne.updateView(temp, position);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any exception thrown while toggling is printed and swallowed, so a click does
				// not crash the list.
				try {
					keepOne.toggle(temp, listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
		View view = mInflater.inflate(R.layout.faq_list_item, parentView, false);
		if (view == null) {
			return null;
		}
		// The parent is kept both as the item view's tag and in the holder's mParent.
		view.setTag(parentView);
		return new FAQViewHolder(view, parentView);
	}

	public void setOpenItemPosition(int position) {
		mPosition = position;
	}

	public class FAQViewHolder extends BaseRecyclerViewHolder implements ExpandHelper.ExpandableViewHolder {
		ImageView mImgFaq;
		TextView mTvFaqQuestion;
		TextView mTvFaqAnswer;
		ImageView mIvForward;
		public ViewGroup mParent;

		public FAQViewHolder(View itemView, ViewGroup parent) {
			super(itemView, parent);
			mParent = parent;
			mImgFaq = (ImageView) itemView.findViewById(R.id.img_faq);
			mTvFaqQuestion = (TextView) itemView.findViewById(R.id.tv_faq_question);
			mTvFaqAnswer = (TextView) itemView.findViewById(R.id.tv_faq_answer);
			mIvForward = (ImageView) itemView.findViewById(R.id.iv_faq_forward);
		}

		@Override
		public View getExpandView() {
			return mTvFaqAnswer;
		}
	}
}
