/*
 * Lists payment options. A row shows its cash label when that label is non-empty, otherwise the
 * card's last four digits after four dots. Items are added and removed one at a time, each with
 * its own insert or remove notification, so the RecyclerView animates every change. A row click
 * passes the bound item and its current adapter position to the ClickListner given to the
 * constructor.
 */
package com.dralefen.myrider.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.R;
import com.dralefen.myrider.models.payment.CardListResponse;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.UserViewHolder> {

    private Context context;
    private List<CardListResponse> cardListResponseList;
    private ClickListner clickListner;

    public CardListAdapter(Context context, ClickListner clickListner) {
        this.context = context;
        this.cardListResponseList = new ArrayList<>();
        this.clickListner = clickListner;
    }

    private void add(CardListResponse r) {
        cardListResponseList.add(r);
        // Notifies the index just appended: adding to a list of 3 items notifies position 3.
        notifyItemInserted(cardListResponseList.size() - 1);
    }

    public void addAll(List<CardListResponse> results) {
        for (CardListResponse result : results) {
            add(result);
        }
    }

    public void remove(CardListResponse r) {
        // indexOf uses equals, so with duplicates only the first match is removed; an absent item
        // changes nothing.
        int position = cardListResponseList.indexOf(r);
        if (position > -1) {
            cardListResponseList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removing from the front one by one sends a remove notification per row; on an empty list
        // the loop never runs.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public CardListResponse getItem(int position) {
        return cardListResponseList.get(position);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final CardListResponse cardListResponse = cardListResponseList.get(position);
        holder.bind(cardListResponse);
        // The position is read at click time: rows above may have been removed since this bind.
        holder.view.setOnClickListener(view -> clickListner.onItemClick(cardListResponse, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return cardListResponseList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtCardNumber;

        public UserViewHolder(View view) {
            super(view);
            this.view = view;
            txtCardNumber = view.findViewById(R.id.txt_card_num);
        }

        @SuppressLint("SetTextI18n")
        public void bind(CardListResponse cardListResponse) {

            // A null or empty cash label means a card row, which needs paymentResponse, data and
            // authorization all non-null or throws NullPointerException.
            if (cardListResponse.getCash() != null && !cardListResponse.getCash().isEmpty()) {
                txtCardNumber.setText(cardListResponse.getCash());
            } else {
                // For example, last4 "4242" shows as "....4242".
                txtCardNumber.setText("...." + cardListResponse.getPaymentResponse().getData().getAuthorization().getLast4());
            }
        }
    }


    public interface ClickListner {
        /**
         * pos is read at click time and can be RecyclerView.NO_POSITION (-1) if the row is no
         * longer bound.
         */
        void onItemClick(CardListResponse cardListResponse, int pos);
    }

}
