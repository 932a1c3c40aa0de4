package com.cc.peoplactive.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.TeamEmployeeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked team members as chips above an edit text. Tapping a chip deletes it; the
 * listener hears about added and deleted chips and about every change of the typed text.
 */
public class ChipsView extends LinearLayout {

    private LinearLayout llChips;
    private EditText etText;
    private List<Chip> chips = new ArrayList<>();
    private ChipsListener chipsListener;

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chips_view, this, true);
        llChips = findViewById(R.id.chips_llChips);
        etText = findViewById(R.id.chips_etText);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chipsListener != null) {
                    chipsListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return etText;
    }

    public void setChipsListener(ChipsListener chipsListener) {
        this.chipsListener = chipsListener;
    }

    public List<Chip> getChips() {
        return chips;
    }

    public void addChip(String displayName, String avatarUrl, TeamEmployeeResponse contact) {
        for (Chip chip : chips) {
            if (chip.getContact() == contact) {
                return;
            }
        }
        final Chip chip = new Chip(displayName, contact);
        chip.view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chips_item, llChips, false);
        chip.view.setText(displayName);
        chip.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip);
                if (chipsListener != null) {
                    chipsListener.onChipDeleted(chip);
                }
            }
        });
        chips.add(chip);
        llChips.addView(chip.view);
        if (chipsListener != null) {
            chipsListener.onChipAdded(chip);
        }
    }

    public boolean removeChipBy(TeamEmployeeResponse contact) {
        for (Chip chip : chips) {
            if (chip.getContact() == contact) {
                removeChip(chip);
                return true;
            }
        }
        return false;
    }

    private void removeChip(Chip chip) {
        chips.remove(chip);
        llChips.removeView(chip.view);
    }

    public static class Chip {

        private String displayName;
        private TeamEmployeeResponse contact;
        private TextView view;

        Chip(String displayName, TeamEmployeeResponse contact) {
            this.displayName = displayName;
            this.contact = contact;
        }

        public TeamEmployeeResponse getContact() {
            return contact;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);
    }
}
