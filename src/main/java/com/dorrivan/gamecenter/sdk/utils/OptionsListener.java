/*
 * Listener for deleting or clicking a list item, each given the item's position.
 */
package com.dorrivan.gamecenter.sdk.utils;

public interface OptionsListener {
    void onDeleteItem(int positon);

    void onClickItem(int positon);
}
