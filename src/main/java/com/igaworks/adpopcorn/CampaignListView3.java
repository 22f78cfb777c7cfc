package com.igaworks.adpopcorn;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The campaign list of the store's offerwall: a list of numColumns columns with a header above and a footer
 * below the campaigns. The campaign adapter's items are laid out in rows of numColumns cells with the
 * horizontal spacing between them and the vertical spacing between rows; a click on a cell reports the
 * campaign's own position (header not counted).
 */
public class CampaignListView3 extends ListView {

    private int numColumns = 1;
    private int horizontalSpacing = 0;
    private ListAdapter itemAdapter;
    private OnItemClickListener itemClickListener;

    public CampaignListView3(Context context) {
        super(context);
        setDivider(null);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    public void setVerticalSpacing(int spacing) {
        setDividerHeight(spacing);
    }

    public void setHeaderView(View header) {
        addHeaderView(asListItem(header), null, false);
    }

    public void setFooterView(View footer) {
        addFooterView(asListItem(footer), null, false);
    }

    /** A header or footer keeps its width and height as list layout parameters, which the list reads them as. */
    private static View asListItem(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && !(params instanceof AbsListView.LayoutParams)) {
            view.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
        }
        return view;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.itemAdapter = adapter;
        super.setAdapter(adapter == null ? null : new RowAdapter());
    }

    /** Groups the campaign adapter's items into rows of numColumns. */
    private class RowAdapter extends BaseAdapter {

        RowAdapter() {
            itemAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            int items = itemAdapter.getCount();
            return (items + numColumns - 1) / numColumns;
        }

        @Override
        public Object getItem(int row) {
            return itemAdapter.getItem(row * numColumns);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < numColumns; column++) {
                final int position = row * numColumns + column;
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                if (column > 0) {
                    cellParams.leftMargin = horizontalSpacing;
                }
                View cell;
                if (position < itemAdapter.getCount()) {
                    cell = itemAdapter.getView(position, null, rowLayout);
                    final View clicked = cell;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(CampaignListView3.this, clicked, position, itemAdapter.getItemId(position));
                            }
                        }
                    });
                } else {
                    cell = new View(getContext());
                }
                rowLayout.addView(cell, cellParams);
            }
            return rowLayout;
        }
    }
}
