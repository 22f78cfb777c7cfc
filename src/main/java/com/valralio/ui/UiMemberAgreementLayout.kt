/*
 * Builds a membership terms-agreement screen: setData picks the terms for a carrier code, inflates
 * one UiTermsItem row per term and wires each row back to this layout. Required terms are tracked
 * as bit flags: refRequiredAll holds the OR of every required term's number and curRequired holds
 * the OR of the checked ones, so the agree button turns on only when every required bit is set.
 * The select-all row, each row's check callback and changePersonalizedBenefitBtn all change the
 * same checked state. Pressing agree copies every row's state into a UserInfo.PolicyAgreementInfo
 * for the registered UserActionListener. Until setData runs there are no rows, and agree reports
 * an empty agreement.
 */
package com.valralio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valralio.api.manager.StoreApiManager
import com.valralio.storeapi.common.TermsType
import com.valralio.storeapi.common.UserInfo
import com.valralio.ui.common.NotoSansButton
import com.valralio.ui.common.NotoSansCheckBox
import com.valralio.utils.OssLog
import com.skt.skaf.OA00018282.R

class UiMemberAgreementLayout(context: Context) : RelativeLayout(context) {
    /**
     * Receives the screen's outcomes. Every call is skipped while no listener is set.
     */
    interface UserActionListener {
        fun agreementAgree(aPolicyAgreementInfo: UserInfo.PolicyAgreementInfo)
        fun agreementDisAgree()
        fun agreementView(sTitle: String, sUrl: String)
    }

    private var userActionListener: UserActionListener? = null
    private val TAG: String = UiMemberAgreementLayout::class.java.simpleName
    /**
     * Rows keyed by term type. setData rebuilds it, and the agree and select-all handlers iterate
     * it.
     */
    private val viewItemMap: HashMap<TermsType, UiTermsItem> = HashMap<TermsType, UiTermsItem>()
    /**
     * Seed info keyed by the term's number, which is the same Int the rows pass back in their
     * callbacks. Insertion order sets the order of the rows on screen.
     */
    private val infoItemMap: LinkedHashMap<Int, UiTermsItem.TermItemInfo> = LinkedHashMap<Int, UiTermsItem.TermItemInfo>()
    /**
     * OR of the numbers of required terms. Zero means no term is required, and then the agree
     * button is never disabled.
     */
    private var refRequiredAll: Int = 0
    private var curRequired: Int = 0

    fun setUserActionListener(listener: UserActionListener) {
        userActionListener = listener
    }

    /**
     * The view id is compared with each known view's id to choose a branch. This property is
     * declared above init, so it is already set when init attaches it.
     */
    private val viewClickListener: View.OnClickListener = View.OnClickListener { view -> // 1. 동의 하지 않음
        when (view.id) {
            findViewById<NotoSansButton>(R.id.disagree)!!.id -> if (userActionListener != null) {
                userActionListener!!.agreementDisAgree()
            }
            findViewById<NotoSansButton>(R.id.agree)!!.id -> if (userActionListener != null) {
                val data: UserInfo.PolicyAgreementInfo = UserInfo.PolicyAgreementInfo()

                for (item in viewItemMap.values) {
                    // A row whose Int type has no TermsType is skipped. Types the when below does
                    // not list are ignored.
                    val type: TermsType = TermsType.fromInt(item.termType) ?: continue

                    when (type) {
                        TermsType.ONESTORE_AGREE -> data.onestore_agree = item.isChecked
                        TermsType.EBANK_AGREE -> data.ebank_agree = item.isChecked
                        TermsType.PRIVACY_GATHERING -> data.privacy_gathering = item.isChecked
                        TermsType.PROVIDE_PI_S2O -> data.providePI_S2O = item.isChecked
                        TermsType.PROVIDE_PI_O2KL -> data.providePI_O2KL = item.isChecked
                        TermsType.PROVIDE_PI_K2LO -> data.providePI_K2LO = item.isChecked
                        TermsType.PROVIDE_PI_L2KO -> data.providePI_L2KO = item.isChecked
                        TermsType.PUSH_NOTI -> data.push_agree = item.isChecked
                        TermsType.PERSONALIZED_BENEFIT -> data.personalizedBenefit_agree = item.isChecked
                        else -> {}
                    }
                }
                userActionListener!!.agreementAgree(data)
            }
            findViewById<LinearLayout>(R.id.allagree_layout)!!.id -> {
                // Flips the select-all box itself, because the click lands on the surrounding
                // layout.
                findViewById<NotoSansCheckBox>(R.id.allagree)!!.isChecked = !findViewById<NotoSansCheckBox>(R.id.allagree)!!.isChecked
                val isCheck: Boolean = findViewById<NotoSansCheckBox>(R.id.allagree)!!.isChecked
                curRequired = 0
                // Checking all sets every row's bit. Unchecking leaves curRequired at zero.
                for (item in viewItemMap.values) {
                    item.isChecked = isCheck
                    if (isCheck) {
                        curRequired = (curRequired or item.termType)
                    }
                }

                // 전체동의 >> 동의해야 할 약관이 0 이상이면 ..
                if (0 != refRequiredAll) {
                    // Unlike onChecked, this ties the button straight to the select-all state and
                    // skips the bitmask test.
                    findViewById<NotoSansButton>(R.id.agree)!!.isEnabled = isCheck
                }
            }
        }
    }

    init {
        // Inflates the screen's layout into this view, so the findViewById calls below resolve
        // against it.
        inflate(context, R.layout.member_join_agreement_layout, this)
        findViewById<NotoSansButton>(R.id.disagree)!!.setOnClickListener(viewClickListener)
        findViewById<LinearLayout>(R.id.allagree_layout)!!.setOnClickListener(viewClickListener)
        findViewById<NotoSansButton>(R.id.agree)!!.setOnClickListener(viewClickListener)
    }

    /**
     * This object is declared after init, but it is only used by setData, which runs after
     * construction.
     */
    private val termsUserActionListener = object : UiTermsItem.UserActionListener {
        override fun onLinkSelected(type: Int) {
            // A type with no seed entry is ignored, so the view callback never fires.
            val info: UiTermsItem.TermItemInfo? = infoItemMap[type]
            if (info != null) {
                OssLog.d("onLinkSelected -> linkWebTitle = " + info.linkWebTitle + ", linkUrl = " + info.linkUrl)
                userActionListener?.agreementView(info.linkWebTitle, info.linkUrl)
            }
        }

        override fun onChecked(type: Int, checked: Boolean) {
            // Sets or clears only this term's bit. For example, if required numbers were 1 and 2,
            // then refRequiredAll is 3. Checking 1 gives curRequired 1, and 1 and 3 is 1, which is
            // not 3, so agree stays disabled until 2 is also checked.
            curRequired = if (checked) type or curRequired else type.inv() and curRequired
            // 필수 약관이 모두 체크되어야 동의 버튼 활성화
            findViewById<NotoSansButton>(R.id.agree)!!.isEnabled = (curRequired and refRequiredAll) == refRequiredAll
            // 모든 약관이 체크되면 전체동의 체크
            findViewById<NotoSansCheckBox>(R.id.allagree)!!.isChecked = viewItemMap.values.all { it.isChecked }
        }
    }

    /**
     * Does nothing before setData has created the personalized-benefit row.
     */
    fun changePersonalizedBenefitBtn(check: Boolean) {
        viewItemMap[TermsType.PERSONALIZED_BENEFIT]?.run {
            isChecked = check
        }
    }

    fun setData(telcoCd: String) {
        // Must run first, because it resets refRequiredAll and rebuilds infoItemMap, and the lines
        // below read both.
        createSeedData(telcoCd)
        if (0 != refRequiredAll) {
            findViewById<NotoSansButton>(R.id.agree)!!.isEnabled = false
        }
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Clears the old rows, views and checked bits so that a repeated call starts from nothing
        // checked.
        viewItemMap.clear()
        findViewById<LinearLayout>(R.id.agreement_body)!!.removeAllViews()
        curRequired = 0
        findViewById<NotoSansCheckBox>(R.id.allagree)!!.isChecked = false
        for (item in infoItemMap.values) {
            OssLog.d(TAG, "Collection<TermItemInfo> - " + item.termType + " ( " + item.termType.getNumber() + " )")
            val termsItem: UiTermsItem = UiTermsItem(context, item)
            termsItem.setUserActionListener(termsUserActionListener)
            viewItemMap[item.termType] = termsItem
            // 전체 레이아웃
            findViewById<LinearLayout>(R.id.agreement_body)!!.addView(termsItem)

            // 선 넣기
            layoutInflater.inflate(R.layout.ui_line_join_agreement_item, findViewById<LinearLayout>(R.id.agreement_body))
        }
    }

    /**
     * Seeds the fixed terms in display order. The carrier code, compared without case, picks which
     * third-party terms are added. The first code adds two, the next two add one each, and any
     * other code adds the O2KL term without a message.
     */
    private fun createSeedData(telcoCd: String) {
        refRequiredAll = 0
        infoItemMap.clear()

        //1-1. 필수 - 원스토어 이용약관 (R.string.msg_agreement_onestore_policy)
        makeSeed(true, R.string.msg_agreement_onestore_policy, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getUseAgreementUrl(), context.getString(R.string.msg_agreement_onestore_policy), TermsType.ONESTORE_AGREE)

        //1-2. 필수 - 전자금융서비스 이용약관  (R.string.msg_agreement_onestore_cashinfo)
        makeSeed(true, R.string.msg_agreement_onestore_cashinfo, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getEBankTermsUrl(), context.getString(R.string.msg_agreement_onestore_cashinfo), TermsType.EBANK_AGREE)

        //2. 필수 - 개인정보 수집/이용 (R.string.msg_agreement_onestore_info_collection)
        makeSeed(true, R.string.msg_agreement_onestore_info_collection, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getPersonalCollectionUrl(), context.getString(R.string.msg_agreement_onestore_info_collection), TermsType.PRIVACY_GATHERING)

        // 3. 필수 - 개인정보 제3자 제공
        if (telcoCd.equals("US001201", ignoreCase = true)) {
            //SKT
            //3-1, 3-2
            makeSeed(true, R.string.msg_agreement_3rd_party_s2o, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getProvideOtherUrl(),
                    context.getString(R.string.msg_agreement_3rd_party_title), TermsType.PROVIDE_PI_S2O)
            // With the first code both third-party terms are required, so both bits must be
            // checked before agree is enabled.
            makeSeed(true, R.string.msg_agreement_3rd_party_o2kl, R.string.msg_agreement_3rd_party_msg, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getProvideToKTAndLGTUrl(),
                    context.getString(R.string.msg_agreement_3rd_party_title), TermsType.PROVIDE_PI_O2KL)
        } else if (telcoCd.equals("US001202", ignoreCase = true)) {
            //KT
            //3-3
            makeSeed(true, R.string.msg_agreement_3rd_party_k2lo, R.string.msg_agreement_3rd_party_msg, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getProvideToONEAndLGTUrl(),
                    context.getString(R.string.msg_agreement_3rd_party_title), TermsType.PROVIDE_PI_K2LO)
        } else if (telcoCd.equals("US001203", ignoreCase = true)) {
            //LG
            //3-4
            makeSeed(true, R.string.msg_agreement_3rd_party_l2ko, R.string.msg_agreement_3rd_party_msg, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getProvideToONEAndTKTUrl(),
                    context.getString(R.string.msg_agreement_3rd_party_title), TermsType.PROVIDE_PI_L2KO)
        } else {
            //그 외 통신사
            makeSeed(true, R.string.msg_agreement_3rd_party_o2kl, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getProvideToKTAndLGTUrl(),
                    context.getString(R.string.msg_agreement_3rd_party_title), TermsType.PROVIDE_PI_O2KL)
        }

        //4. 선택 - 혜택 및 이벤트, 광고성 정보 마케팅용 SMS, E-Mail, 앱 Push 수신 (R.string.msg_agreement_onestore_push_receive)
        makeSeed(false, R.string.msg_agreement_onestore_push_receive, R.string.msg_description_push_receive, "", "", TermsType.PUSH_NOTI)

        //5. 선택 - 개인 맞춤형 서비스 혜택 (R.string.msg_agreement_onestore_personalized_benefit)
        makeSeed(false, R.string.msg_agreement_onestore_personalized_benefit, 0, StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getPersonalCollectionAlarmTermsUrl(),
                context.getString(R.string.msg_agreement_onestore_personalized_benefit_web_title), TermsType.PERSONALIZED_BENEFIT)
    }


    /**
     * Stores one term's info and, if the term is required, ORs its number into refRequiredAll. A
     * message of 0 means the seed has no message. The push term passes empty url and title.
     */
    private fun makeSeed(isEssential: Boolean, title: Int, message: Int, url: String, webTitle: String, type: TermsType) {
        OssLog.d(TAG, "필수약관 생성 - " + context.getString(title))
        // A repeated type number replaces the earlier entry and keeps its place in the order.
        infoItemMap.put(type.getNumber(), UiTermsItem.TermItemInfo(isEssential, title, message, url, webTitle, type))
        if (isEssential) {
            refRequiredAll = (refRequiredAll or type.getNumber())
        }
    }
}
