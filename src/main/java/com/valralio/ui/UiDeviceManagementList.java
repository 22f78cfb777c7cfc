/*
 * A header showing the account type and id, a guide line, and a list of registered devices sorted
 * by registration date. setData sorts the caller's list in place and refreshes the list. Each row
 * is a UiDeviceManagementItem built by the inner adapter from the shared mData. A row's button
 * click travels through mItemListener to UserActionListener.delete with that row's position. The
 * caller can then read the row with getSelectedData, remove it with deleteData and refresh with
 * updateList.
 */
package com.valralio.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valralio.storeapi.common.dto.DeviceDto;
import com.valralio.ui.common.NotoSansTextView;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class UiDeviceManagementList extends LinearLayout {

    private static final String LOG_TAG = UiDeviceManagementList.class.getSimpleName();

    /**
     * Kept from init so the adapter can create rows and setGuideText can read string resources
     * later.
     */
    private Context mContext = null;

    private DeviceListAdapter mAdapter = null;
    private UserActionListener mListener = null;

    private ImageView mAccountType = null;
    private NotoSansTextView mAccountId = null;
    private NotoSansTextView mGuideText = null;

    /**
     * Shared with the adapter; stays null until setData, and the adapter reports zero rows until
     * then.
     */
    private ArrayList<DeviceDto> mData = null;

    public interface UserActionListener {
        void delete(int pos);
    }

    public UiDeviceManagementList(Context context) {
        super(context);
        init(context);
    }

    public UiDeviceManagementList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public UiDeviceManagementList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Attaching to this view must come before the findViewById calls below, which search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.device_management_list, this, true);

        mGuideText = (NotoSansTextView) findViewById(R.id.deviceMaxText);

        ListView listView = (ListView) findViewById(R.id.deviceList);
        mAdapter = new DeviceListAdapter();
        listView.setAdapter(mAdapter);

        mAccountType = (ImageView) findViewById(R.id.account_type_image);
        mAccountId = (NotoSansTextView) findViewById(R.id.account_type_name);
    }

    public void setAccountType(String type, String id) {
        // The match ignores case, and any type that is not naver, facebook or google, null
        // included, gets the tstore icon.
        if (CommonEnum.UserType.naver.name().equalsIgnoreCase(type))
            mAccountType.setImageResource(R.drawable.ic_my_naver);
        else if (CommonEnum.UserType.facebook.name().equalsIgnoreCase(type))
            mAccountType.setImageResource(R.drawable.ic_my_facebook);
        else if (CommonEnum.UserType.google.name().equalsIgnoreCase(type))
            mAccountType.setImageResource(R.drawable.ic_my_google);
        else
            mAccountType.setImageResource(R.drawable.ic_my_tstore);
        mAccountId.setText(id);
    }

    /**
     * The list is kept by reference, not copied, so the caller's list is reordered and later edits
     * to it show up on the next refresh.
     */
    public void setData(ArrayList<DeviceDto> data){

        mData = data;

        AscendingObject ascOb = new AscendingObject();

        Collections.sort(mData, ascOb);

        updateList();
    }


    /**
     * Only the first element that equals mdn is removed, and nothing is removed when none matches.
     * The list is not redrawn until updateList is called.
     */
    public void deleteData(DeviceDto mdn){

        for(int i = 0 ; i < mData.size(); i++) {

            if (mdn.equals(mData.get(i))){
                mData.remove(i);
                break;
            }
        }
    }


    /**
     * position indexes the sorted mData, which matches the row position that delete reported, as
     * long as the list has not changed since.
     */
    public DeviceDto getSelectedData(int position){

        return mData.get(position);

    }


    public void updateList() {
        // Makes the ListView rebuild every visible row from mData, so removals and re-sorts
        // appear.
        mAdapter.notifyDataSetInvalidated();
    }

    /**
     * When isModify is true, countNumber is put into the format string; otherwise the fixed text
     * is shown and countNumber is ignored.
     */
    public void setGuideText(boolean isModify, int countNumber) {
        if (isModify)
            mGuideText.setText(String.format(mContext.getString(R.string.msg_description_mamage_device), countNumber));
        else
            mGuideText.setText(getResources().getText(R.string.msg_description_max_reg_device));
    }

    public void setUserActionListener(UserActionListener l) {
        mListener = l;
    }

    private class DeviceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mData == null)
                return 0;

            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            if (mData == null)
                return null;

            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            UiDeviceManagementItem item;

            // A recycled view already has mItemListener from when it was created, so only the row
            // data below needs resetting.
            if (v != null)
                item = (UiDeviceManagementItem) v;
            else {
                item = new UiDeviceManagementItem(mContext);
                item.setUserActionListener(mItemListener);
            }

            DeviceDto dto = mData.get(position) ;

            // The position is set again on every bind, so a recycled item reports its current row
            // when clicked, not the row it was first made for.
            item.setPosition(position);
            item.setDeviceName(dto.deviceName);
            item.setMdn(makePhoneNumber(dto.mdn));
            item.setRegDate(dto.registerDate);

            // A device flagged isLogin gets false and every other device gets true.
            if (dto.isLogin)
                item.setmButton(false);
            else
                item.setmButton(true);

            return item;
        }
    }

    private class AscendingObject  implements Comparator<DeviceDto> {

        @Override
        public int compare(DeviceDto lhs, DeviceDto rhs) { //오름차순 정렬
            // Orders by the natural ordering of registerDate, so the oldest registration comes
            // first when its compareTo follows date order.
            return lhs.registerDate.compareTo(rhs.registerDate);
        }

    }

    /**
     * One shared listener for every row; it forwards the clicked position unchanged to the outer
     * listener's delete.
     */
    private UiDeviceManagementItem.UserActionListener mItemListener = new UiDeviceManagementItem.UserActionListener() {

        @Override
        public void clicked(int position) {
            mListener.delete(position);
        }
    };

    /**
     * Returns the number with a hyphen between its groups and the middle group masked, or null
     * when it is empty or does not fit the digit patterns.
     */
    private String makePhoneNumber(String mdn) {
        OssLog.d(LOG_TAG, "makePhoneNumber() phoneNumber - " + mdn);

        if (TextUtils.isEmpty(mdn))
            return null;

        String pattern;

        // For 11 digits the first group is fixed at 3, so "01012345678" splits 3-4-4. Other
        // lengths use the looser pattern, which fits only 10 or 12 digits.
        if (mdn.length() == 11)
            pattern = "(\\d{3})(\\d{3,4})(\\d{4})";
        else
            pattern = "(\\d{3,4})(\\d{3,4})(\\d{4})";

        // matches needs the whole string to fit, so anything with non-digits or a length outside
        // 10 to 12 returns null.
        if (!Pattern.matches(pattern, mdn)) {
            return null;
        }

        mdn = mdn.replaceAll(pattern, "$1-$2-$3");
        StringBuilder builder = new StringBuilder(mdn);

        // The hyphenated length shows which split was used: 13 means 3-4-4, so "010-1234-5678"
        // becomes "010-****-5678". 12 means 3-3-4, so "021-234-5678" becomes "021-***-5678". 14
        // means 4-4-4, masking characters 5 to 8.
        if (mdn.length() == 13)
            builder.replace(4, 8, "****");
        else if (mdn.length() == 12)
            builder.replace(4, 7, "***");
        else if (mdn.length() == 14)
            builder.replace(5, 9, "****");

        return builder.toString();
    }
}
