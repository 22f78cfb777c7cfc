/*
 * Shows a terms re-agreement screen and reports the user's choices to a caller-set listener.
 * setData first turns each non-empty term field of the response into an entry in infoItemMap. It
 * then builds one row view for each entry, each followed by a separator line. A link tap on a row
 * comes back as a term number, which is looked up in infoItemMap to get the title and URL passed
 * to agreementView. The agree and disagree buttons map to their own callbacks, and every callback
 * is skipped while no listener is set.
 */
package com.valralio.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valralio.api.manager.StoreApiManager
import com.valralio.storeapi.common.TermsType
import com.valralio.storeapi.common.dto.ReAgreementDto
import com.valralio.ui.common.NotoSansButton
import com.valralio.utils.OssLog
import com.skt.skaf.OA00018282.R

class UiAuthChangeAgreementLayout(context: Context) : LinearLayout(context) {
    /**
     * Callbacks the host implements, and the view's only way to report the user's decision or a
     * request to open a term's page.
     */
    interface UserActionListener {
        fun agreementAgree()
        fun agreementDisAgree()
        fun agreementView(sTitle: String, sUrl: String)
    }

    private val TAG = this.javaClass.simpleName

    private var userActionListener: UserActionListener? = null
    /**
     * Row views keyed by term type, cleared and refilled on each setData call.
     */
    private val viewItemMap = HashMap<TermsType, UiTermsItem>()
    /**
     * Keyed by TermsType.number. Insertion order is kept, so rows appear in the order
     * createSeedData adds them.
     */
    private val infoItemMap = LinkedHashMap<Int, UiTermsItem.TermItemInfo>()

    private val termsUserActionListener = object : UiTermsItem.UserActionListener {
        override fun onLinkSelected(type: Int) {
            // A term number with no entry in the map is ignored.
            infoItemMap[type]?.let { itemInfo ->
                OssLog.d("onLinkSelected -> linkWebTitle = ${itemInfo.linkWebTitle}, linkUrl = ${itemInfo.linkUrl}")
                userActionListener?.agreementView(itemInfo.linkWebTitle, itemInfo.linkUrl)
            }
        }

        // Checkboxes are hidden in setData, so check changes are not acted on.
        override fun onChecked(type: Int, isChecked: Boolean) {
        }
    }

    private val viewClickListener = OnClickListener { view ->
        when (view.id) {
            // Branches compare against ids read back from the layout, which equal R.id.disagree
            // and R.id.agree. The !! throws if either button is missing from the layout.
            findViewById<NotoSansButton>(R.id.disagree)!!.id -> {
                userActionListener?.agreementDisAgree()
            }
            findViewById<NotoSansButton>(R.id.agree)!!.id -> {
                userActionListener?.agreementAgree()
            }
        }
    }

    init {
        // Inflation must come before the findViewById calls below, or they would find no buttons.
        LayoutInflater.from(context).inflate(R.layout.ui_auth_change_agreement_layout, this)
        findViewById<NotoSansButton>(R.id.disagree)!!.setOnClickListener(viewClickListener)
        findViewById<NotoSansButton>(R.id.agree)!!.setOnClickListener(viewClickListener)
    }

    fun setUserActionListener(listener: UserActionListener) {
        this.userActionListener = listener
    }

    /**
     * createSeedData must run first, because the loop reads the infoItemMap it fills.
     */
    fun setData(dto: ReAgreementDto) {
        createSeedData(dto)

        val mInflater = LayoutInflater.from(context)
        var item: UiTermsItem

        viewItemMap.clear()
        for (info in infoItemMap.values) {
            item = UiTermsItem(context, info)
            item.setCheckboxVisibility(false)
            item.setUserActionListener(termsUserActionListener)
            viewItemMap[info.termType] = item

            // A separator is inflated straight into the same container after every row, including
            // the last one.
            findViewById<LinearLayout>(R.id.agreement_body)!!.addView(item)
            // separator line between term items
            mInflater.inflate(R.layout.ui_line_join_agreement_item, findViewById<LinearLayout>(R.id.agreement_body))
        }
    }

    private fun createSeedData(response: ReAgreementDto) {

        OssLog.d(TAG, "createSeedData")

        // Clearing stops terms from an earlier response from carrying over.
        infoItemMap.clear()

        // Each term is added only when its response field is non-empty, so an all-empty response
        // yields no rows.
        if(!TextUtils.isEmpty(response.onestore)) {
            makeSeed(true, R.string.msg_agreement_onestore_policy, StoreApiManager.getInstance().oneStoreWebUrlGenerator.useAgreementUrl,context.getString(R.string.msg_agreement_onestore_policy),TermsType.ONESTORE_AGREE,0)
        }

        if(!TextUtils.isEmpty(response.privacyPolicy)) {
            makeSeed(true, R.string.msg_agreement_onestore_info_collection, StoreApiManager.getInstance().oneStoreWebUrlGenerator.personalCollectionUrl, context.getString(R.string.msg_agreement_onestore_info_collection),TermsType.PRIVACY_GATHERING,0)
        }

        if(!TextUtils.isEmpty(response.sktp_providePI)) {
            makeSeed(true, R.string.msg_agreement_3rd_party_s2o, StoreApiManager.getInstance().oneStoreWebUrlGenerator.provideOtherUrl, context.getString(R.string.msg_agreement_3rd_party_s2o),TermsType.PROVIDE_PI_S2O,0)
        }

        if(!TextUtils.isEmpty(response.providePI_O2KL)) {
            // The three cross-party terms pass R.string.msg_agreement_3rd_party_msg as pushNotify,
            // while the others pass 0 in that slot.
            makeSeed(true, R.string.msg_agreement_3rd_party_o2kl, StoreApiManager.getInstance().oneStoreWebUrlGenerator.provideToKTAndLGTUrl, context.getString(R.string.msg_agreement_3rd_party_o2kl),TermsType.PROVIDE_PI_O2KL,R.string.msg_agreement_3rd_party_msg)
        }

        if(!TextUtils.isEmpty(response.providePI_K2LO)) {
            makeSeed(true, R.string.msg_agreement_3rd_party_k2lo, StoreApiManager.getInstance().oneStoreWebUrlGenerator.provideToONEAndLGTUrl, context.getString(R.string.msg_agreement_3rd_party_k2lo),TermsType.PROVIDE_PI_K2LO,R.string.msg_agreement_3rd_party_msg)
        }

        if(!TextUtils.isEmpty(response.providePI_L2KO)) {
            makeSeed(true, R.string.msg_agreement_3rd_party_l2ko, StoreApiManager.getInstance().oneStoreWebUrlGenerator.provideToONEAndTKTUrl, context.getString(R.string.msg_agreement_3rd_party_l2ko),TermsType.PROVIDE_PI_L2KO,R.string.msg_agreement_3rd_party_msg)
        }

        if(!TextUtils.isEmpty(response.ebankPolicy)) {
            makeSeed(true, R.string.msg_agreement_onestore_cashinfo, StoreApiManager.getInstance().oneStoreWebUrlGenerator.eBankTermsUrl, context.getString(R.string.msg_agreement_onestore_cashinfo),TermsType.EBANK_AGREE,0)
        }
    }

    private fun makeSeed(isEssential : Boolean, termsComment : Int, url : String, webTitle : String, termsType : TermsType, pushNotify : Int) {
        OssLog.d(TAG, "[필수약관 생성]" + " - " + context.getString(termsComment))
        // Two terms with the same number overwrite each other. The entry keeps its first position
        // but holds the later data.
        infoItemMap[termsType.number] = UiTermsItem.TermItemInfo(isEssential,termsComment,pushNotify,url,webTitle,termsType)
    }
}
