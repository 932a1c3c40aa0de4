/*
 * Holds a list of MultipleExpense request objects; the list stays null until the setter runs, and
 * the getter returns the same instance.
 */
package com.cc.peoplactive.response;

import com.cc.peoplactive.request.MultipleExpense;

import java.util.ArrayList;

public class MultiExpenseList {

    private ArrayList<MultipleExpense> multipleExpenses;

    public ArrayList<MultipleExpense> getMultipleExpenses() {
        return multipleExpenses;
    }

    public void setMultipleExpenses(ArrayList<MultipleExpense> multipleExpenses) {
        this.multipleExpenses = multipleExpenses;
    }
}
