/*
 * Callback that lets another component select an image index in a pager.
 */
package com.elveren.sales_assistant.Core.Catalog.Category.View.Adapter;

public interface ViewPagerListner{
    void setViewPager(int position);
}
