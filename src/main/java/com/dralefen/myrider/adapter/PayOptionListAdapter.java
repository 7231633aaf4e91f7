/*
 * Lists payment options with a radio button per row. A row is checked when its cash label, or for
 * a card its last four digits, equals the option stored in PreferenUtil. A click on either the row
 * or the radio goes to switchPaymentMethod, which calls the listener and then stores that row's
 * value as the new option. Checked state is worked out only in onBindViewHolder, so a row shows a
 * new choice only when it is bound again. Items are added and removed one at a time, each with its
 * own notification.
 */
package com.dralefen.myrider.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.models.payment.CardListResponse;

import java.util.ArrayList;
import java.util.List;

public class PayOptionListAdapter extends RecyclerView.Adapter<PayOptionListAdapter.UserViewHolder> {

    private Context context;
    private List<CardListResponse> cardListResponseList;
    private ClickListner clickListner;
    int selected_position = -1;
    private final PreferenUtil preferenUtil;

    public PayOptionListAdapter(Context context, ClickListner clickListner) {
        this.context = context;
        this.cardListResponseList = new ArrayList<>();
        this.clickListner = clickListner;
        // Fetched once and shared by binding, which reads the stored option, and switching, which
        // writes it.
        preferenUtil = PreferenUtil.getInstant(context);
    }

    private void add(CardListResponse r) {
        cardListResponseList.add(r);
        // Notifies the index just appended: a list of 4 items notifies position 4.
        notifyItemInserted(cardListResponseList.size() - 1);
    }

    public void addAll(List<CardListResponse> results) {
        for (CardListResponse result : results) {
            add(result);
        }
    }

    public void remove(CardListResponse r) {
        // Uses equals; with duplicates only the first is removed, and an absent item changes
        // nothing.
        int position = cardListResponseList.indexOf(r);
        if (position > -1) {
            cardListResponseList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes from the front one row at a time so each removal is notified.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public CardListResponse getItem(int position) {
        return cardListResponseList.get(position);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_opt_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final CardListResponse cardListResponse = cardListResponseList.get(position);
        holder.bind(cardListResponse);
        // The row and its radio button take the same path, each reading the adapter position when
        // clicked.
        holder.view.setOnClickListener(view -> {
            switchPaymentMethod(cardListResponse, holder.getAdapterPosition());
        });
        holder.selectionState.setOnClickListener(view -> {
            switchPaymentMethod(cardListResponse, holder.getAdapterPosition());
        });

        // The cash row is checked only if its text equals the stored option exactly.
        if (cardListResponse.getCash() != null && !cardListResponse.getCash().isEmpty()) {
            holder.selectionState.setChecked(cardListResponse.getCash()
                    .equals(preferenUtil.getPayOpt()));
        } else {
            // Two cards with the same last four digits both match the stored value and so both
            // show checked.
            try {
                holder.selectionState.setChecked(cardListResponse.getPaymentResponse().getData().getAuthorization().getLast4().equals(preferenUtil.getPayOpt()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchPaymentMethod(CardListResponse cardListResponse, int position) {
        // The listener runs before the save, so getPayOpt still returns the previous option inside
        // onItemClick.
        clickListner.onItemClick(cardListResponse, position);
        if (cardListResponse.getCash() != null && !cardListResponse.getCash().isEmpty()) {
            preferenUtil.savePayOpt(cardListResponse.getCash());
        } else {
            // This card path has no try block; a card with missing authorization data throws here.
            preferenUtil.savePayOpt(cardListResponse.getPaymentResponse().getData().getAuthorization().getLast4());
        }
    }

    @Override
    public int getItemCount() {
        return cardListResponseList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtCardNumber;
        private RadioButton selectionState;

        public UserViewHolder(View view) {
            super(view);
            this.view = view;
            txtCardNumber = view.findViewById(R.id.txt_card_num);
            selectionState = view.findViewById(R.id.pay_select);
        }

        @SuppressLint("SetTextI18n")
        public void bind(CardListResponse cardListResponse) {
            // A null or empty cash label means a card row, shown as four dots and the last four
            // digits, e.g. "....1234".
            if (cardListResponse.getCash() != null && !cardListResponse.getCash().isEmpty()) {
                txtCardNumber.setText(cardListResponse.getCash());
            } else {
                txtCardNumber.setText("...." + cardListResponse.getPaymentResponse().getData().getAuthorization().getLast4());
            }
        }
    }

    public interface ClickListner {
        /**
         * pos is the adapter position at click time and can be RecyclerView.NO_POSITION (-1).
         */
        void onItemClick(CardListResponse cardListResponse, int pos);
    }
}
