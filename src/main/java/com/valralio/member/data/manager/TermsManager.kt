/*
 * Builds the ordered lists of terms-agreement entries shown at sign-up and at re-agreement. A
 * private builder creates a fresh map from each terms type to its display info. It reads titles
 * from the Context and link URLs from AppConfig's server URLs. Each public method calls the
 * builder once and then picks entries in a fixed order. makeJoinTermsList chooses the provision
 * entries by carrier code, while makeChangeTermsList copies the forced re-agreement version from
 * each dto item onto the matching entry. The object keeps no state between calls, so each result
 * holds newly built TermItemInfo objects.
 */
package com.valralio.member.data.manager

import android.content.Context
import com.valralio.ccs.common.TermsItemV5
import com.valralio.member.data.dto.ReAgreeTermsDto
import com.valralio.member.data.dto.TermItemInfo
import com.skt.skaf.OA00018282.R
import com.valralio.utils.OssLog as Logger
import r7.a_2 as AppConfig

object TermsManager {
    private const val TAG = "TstoreIdManager"

    /**
     * Creates a new mutable map on every call, holding ten entries, each keyed by its own terms
     * type, so the TermItemInfo objects a caller mutates are never shared with another call. The
     * first constructor argument is true for the first seven entries and false for the push, night
     * push and app-access entries. Those seven also take a link URL from
     * AppConfig.instance.serverUrls() and a web title from the Context. The three optional ones
     * get no URL or title.
     */
    private fun makeAllTermsList(context: Context): MutableMap<TermsItemV5, TermItemInfo> {
        // Both public methods call this builder, so each of their calls logs twice: its own name,
        // then this one.
        Logger.log(TAG, "makeAllTermsList")
        // Titles are resolved through context.getString at call time, so they follow whatever
        // resources the given Context currently supplies.
        return mutableMapOf<TermsItemV5, TermItemInfo>().apply {
            // T스토어 규정 - 필수
            put(
                TermsItemV5.OneStore,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_onestore_policy,
                    0,
                    AppConfig.instance.serverUrls().userAgeementUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_onestore_policy),
                    termType = TermsItemV5.OneStore
                )
            )

            // 전자금융거래약관 - 필수
            put(
                TermsItemV5.OneStoreEBank,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_onestore_cashinfo,
                    0,
                    AppConfig.instance.serverUrls().ebankTerms,
                    linkWebTitle = context.getString(R.string.msg_agreement_onestore_cashinfo),
                    termType = TermsItemV5.OneStoreEBank
                )
            )

            // 개인정보 수집 및 이용 안내 - 필수
            put(
                TermsItemV5.PrivacyPolicy,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_onestore_info_collection,
                    0,
                    AppConfig.instance.serverUrls().personalCollectionUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_onestore_info_collection),
                    termType = TermsItemV5.PrivacyPolicy
                )
            )

            // 제3자 제공 동의서 - 필수
            put(
                TermsItemV5.SKTPprovidePI,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_3rd_party_s2o,
                    0,
                    AppConfig.instance.serverUrls().provideOtherUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_3rd_party_title),
                    termType = TermsItemV5.SKTPprovidePI
                )
            )

            // T스토어 개인정보 통신사 제공일치
            put(
                TermsItemV5.KTLGTProvidePI,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_3rd_party_o2kl,
                    R.string.msg_agreement_3rd_party_msg,
                    AppConfig.instance.serverUrls().provideToKTAndLGTUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_3rd_party_title),
                    termType = TermsItemV5.KTLGTProvidePI
                )
            )

            // T스토어 개인정보 통신사 제공일치(LGT)
            put(
                TermsItemV5.LGTONEProvidePI,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_3rd_party_k2lo,
                    R.string.msg_agreement_3rd_party_msg,
                    AppConfig.instance.serverUrls().provideToONEAndLGTUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_3rd_party_title),
                    termType = TermsItemV5.LGTONEProvidePI
                )
            )

            // T스토어 개인정보 통신사 제공일치(KT)
            put(
                TermsItemV5.KTONEProvidePI,
                TermItemInfo(
                    true,
                    R.string.msg_agreement_3rd_party_l2ko,
                    R.string.msg_agreement_3rd_party_msg,
                    AppConfig.instance.serverUrls().provideToONEAndTKTUrl,
                    linkWebTitle = context.getString(R.string.msg_agreement_3rd_party_title),
                    termType = TermsItemV5.KTONEProvidePI
                )
            )

            // T스토어 등록 단말기 푸시수신 - 선택
            put(
                TermsItemV5.PushReception,
                TermItemInfo(
                    false,
                    R.string.msg_agreement_onestore_push_receive,
                    R.string.msg_description_push_receive,
                    "",
                    linkWebTitle = "",
                    termType = TermsItemV5.PushReception
                )
            )

            // T스토어 등록 단말기 야간 푸시수신 - 선택
            put(
                TermsItemV5.NightPushReception,
                TermItemInfo(
                    false,
                    R.string.msg_agreement_onestore_night_push_receive,
                    0,
                    "",
                    linkWebTitle = "",
                    termType = TermsItemV5.NightPushReception
                )
            )

            // T스토어 앱 실행정보 접근 권한 - 선택
            put(
                TermsItemV5.AppExecuteAccess,
                TermItemInfo(
                    false,
                    R.string.msg_agreement_onestore_app_access_receive,
                    R.string.msg_description_app_access_receive,
                    "",
                    linkWebTitle = "",
                    termType = TermsItemV5.AppExecuteAccess
                )
            )
        }
    }

    /**
     * Builds the list of entries the user must agree to again, in the order of
     * dto.reAgreeTermsItem. Only the seven policy and provision types are matched. Push, night
     * push and app-access items fall to the else branch and are dropped, and an empty dto list
     * yields an empty result.
     */
    fun makeChangeTermsList(context: Context, dto: ReAgreeTermsDto): List<TermItemInfo> {
        Logger.log(TAG, "makeChangeTermsList")
        return makeAllTermsList(context).let { termsMap ->
            mutableListOf<TermItemInfo>().apply {
                // If the dto names the same type twice, the same map instance is added twice. For
                // example, OneStore with version v1 and then OneStore with v2 yields two list
                // positions that both show v2, because apply mutates the one shared object.
                dto.reAgreeTermsItem.forEach { reAgreeTermItem ->
                    when (reAgreeTermItem.termsItemV5) {
                        is TermsItemV5.OneStore -> {
                            // apply stores the dto's forceReClauseVer on the map entry and returns
                            // that entry. The ?. chain skips the add when the lookup returns null.
                            termsMap[TermsItemV5.OneStore]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.OneStoreEBank -> {
                            termsMap[TermsItemV5.OneStoreEBank]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.PrivacyPolicy -> {
                            termsMap[TermsItemV5.PrivacyPolicy]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.SKTPprovidePI -> {
                            termsMap[TermsItemV5.SKTPprovidePI]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.KTLGTProvidePI -> {
                            termsMap[TermsItemV5.KTLGTProvidePI]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.LGTONEProvidePI -> {
                            termsMap[TermsItemV5.LGTONEProvidePI]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        is TermsItemV5.KTONEProvidePI -> {
                            termsMap[TermsItemV5.KTONEProvidePI]?.apply {
                                forceReClauseVer = reAgreeTermItem.forceReClauseVer
                            }?.let { this.add(it) }
                        }

                        else -> {}
                    }
                }
            }.toList()
        }
    }

    /**
     * Builds the sign-up list in display order: the three policy entries, then carrier-specific
     * provision entries chosen by telcoCd, then the three optional entries.
     */
    fun makeJoinTermsList(context: Context, telcoCd: String): List<TermItemInfo> {
        Logger.log(TAG, "makeJoinTermsList")
        return makeAllTermsList(context).let { termsMap ->
            mutableListOf<TermItemInfo>().apply {
                // 필수
                termsMap[TermsItemV5.OneStore]?.let { this.add(it) }
                termsMap[TermsItemV5.OneStoreEBank]?.let { this.add(it) }
                termsMap[TermsItemV5.PrivacyPolicy]?.let { this.add(it) }

                // Codes are compared ignoring case, so "us001201" also takes this branch. That
                // yields eight entries: three policy entries, SKTPprovidePI and KTLGTProvidePI,
                // then three optional entries.
                if (telcoCd.equals("US001201", ignoreCase = true)) {
                    termsMap[TermsItemV5.SKTPprovidePI]?.let { this.add(it) }
                    termsMap[TermsItemV5.KTLGTProvidePI]?.let { this.add(it) }
                } else if (telcoCd.equals("US001202", ignoreCase = true)) {
                    // This branch and the next add a single provision entry each, giving seven
                    // entries in total.
                    termsMap[TermsItemV5.LGTONEProvidePI]?.let { this.add(it) }
                } else if (telcoCd.equals("US001203", ignoreCase = true)) {
                    termsMap[TermsItemV5.KTONEProvidePI]?.let { this.add(it) }
                } else {
                    // Any code matching none of the three above lands here and gets only
                    // KTLGTProvidePI, giving seven entries.
                    termsMap[TermsItemV5.KTLGTProvidePI]?.let { this.add(it) }
                }

                // 선택
                termsMap[TermsItemV5.PushReception]?.let { this.add(it) }
                termsMap[TermsItemV5.NightPushReception]?.let { this.add(it) }

                termsMap[TermsItemV5.AppExecuteAccess]?.let { this.add(it) }
            }.toList()
        }
    }
}
