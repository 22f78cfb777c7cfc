/*
 * Builds the lists of terms shown at sign-up and at re-agreement. A private builder creates a
 * fresh map from each TermsItemV5 entry to a TermItemDetail. Each detail pairs a title resource id
 * with a resolved page title and a URL from WebUrlGenerator. Both public methods call the builder
 * and then pick entries in a fixed order. makeChangeTermsList follows the order of the server DTO
 * and stamps each chosen detail with its re-agreement version. makeJoinTermsList adds the base
 * terms, then the carrier branch chosen by telcoCd, then the optional items.
 */
package account2

import android.content.Context
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.request.member.TermItemDetail
import log.Logger
import res.R
import web.WebUrlGenerator

/**
 * Context is used only to resolve page titles to text; WebUrlGenerator supplies every link URL and
 * is queried again on each map build.
 */
class TermsHelper(private val context: Context,
                  private val webGenerator: WebUrlGenerator) {
    private val tag = "TermsHelper"

    /**
     * Builds a new map on every call, so the forceReClauseVer written by makeChangeTermsList lands
     * on fresh objects and never carries into a later list. The seven store, privacy and
     * personal-information entries are essential. The three push and app-access entries are
     * optional and carry an empty URL and page title, and two of them also carry a detail message
     * resource.
     */
    private fun makeAllTermsMap(context: Context): Map<TermsItemV5, TermItemDetail> {
        Logger.log(tag, "makeAllTermsList")
        val map: MutableMap<TermsItemV5, TermItemDetail> = mutableMapOf()


        // Each entry is keyed by the same TermsItemV5 value stored in termType, so a looked-up
        // detail always reports the key it was found under.
        TermsItemV5.OneStore.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.text_store_terms,
                    linkUrl = webGenerator.getStoreTermsUrl(),
                    linkWebTitle = context.getString(R.string.text_store_terms),
                    termType = it,
                )
            )
        }

        TermsItemV5.OneStoreEBank.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.text_store_ebank_terms,
                    linkUrl = webGenerator.getStoreEBankTermsUrl(),
                    linkWebTitle = context.getString(R.string.text_store_ebank_terms),
                    termType = it,
                )
            )
        }

        TermsItemV5.PrivacyPolicy.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.text_update_policy_switch,
                    linkUrl = webGenerator.getPrivacyPolicyUrl(),
                    linkWebTitle = context.getString(R.string.text_update_policy_switch),
                    termType = it,
                )
            )
        }


        // The four personal-information entries differ in title resource and URL but share the
        // pi_agree_title page title.
        TermsItemV5.SKTPprovidePI.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.sktpi_terms,
                    linkUrl = webGenerator.getSktPiAgreeUrl(),
                    linkWebTitle = context.getString(R.string.pi_agree_title),
                    termType = it,
                )
            )
        }

        TermsItemV5.KTLGTProvidePI.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.ktlgtpi_terms,
                    linkUrl = webGenerator.getKtLgtPiAgreeUrl(),
                    linkWebTitle = context.getString(R.string.pi_agree_title),
                    termType = it,
                )
            )
        }


        TermsItemV5.LGTONEProvidePI.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.lgtonepi_terms,
                    linkUrl = webGenerator.getLgtOnePiAgreeUrl(),
                    linkWebTitle = context.getString(R.string.pi_agree_title),
                    termType = it,
                )
            )
        }

        TermsItemV5.KTONEProvidePI.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = true,
                    title = R.string.ktonepi_terms,
                    linkUrl = webGenerator.getKtOnePiAgreeUrl(),
                    linkWebTitle = context.getString(R.string.pi_agree_title),
                    termType = it,
                )
            )
        }

        TermsItemV5.PushReception.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = false,
                    title = R.string.push_receive_agree_contents, // PUSH 푸시 수신 동의(선택)
                    linkUrl = "",
                    linkWebTitle = "",
                    termType = it,
                    message = R.string.text_push_agree_detail
                )
            )
        }

        TermsItemV5.NightPushReception.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = false,
                    title = R.string.night_push_receive_agree_contents, // PUSH 야간 푸시 수신 동의(선택)
                    linkUrl = "",
                    linkWebTitle = "",
                    termType = it,
                )
            )
        }

        TermsItemV5.AppExecuteAccess.let {
            map.put(
                it,
                TermItemDetail(
                    isEssential = false,
                    title = R.string.text_optional_permission_app_terms, // PUSH 앱실행 접근권한 수신 동의(선택)
                    linkUrl = "",
                    linkWebTitle = "",
                    termType = it,
                    message = R.string.txt_appexecute_detail
                )
            )
        }


        return map
    }


    /**
     * Turns the server's re-agreement items into details in DTO order, copying each item's
     * forceReClauseVer onto the matching detail. Only the seven essential types are matched; push,
     * night push and app-access items fall to the empty else branch and are dropped. If the same
     * type appears twice, the one detail object is added twice and both entries show the later
     * item's version. For example, versions 3 then 5 give two entries, both at 5. An empty DTO
     * list yields an empty list.
     */
    fun makeChangeTermsList(dto: ReAgreeTermsDto): List<TermItemDetail> {
        Logger.log(tag, "makeChangeTermsList")

        val termsItemsMap = makeAllTermsMap(context)
        val changedTermsList: MutableList<TermItemDetail> = mutableListOf()

        dto.reAgreeTermsItem.forEach {
            when (it.termsItemV5) {
                is TermsItemV5.OneStore -> {
                    val detailData = termsItemsMap.get(TermsItemV5.OneStore)
                    // The map was built just above with every key, so this lookup finds the
                    // detail; the null check only satisfies the nullable get.
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                is TermsItemV5.OneStoreEBank -> {
                    val detailData = termsItemsMap.get(TermsItemV5.OneStoreEBank)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                is TermsItemV5.PrivacyPolicy -> {
                    val detailData = termsItemsMap.get(TermsItemV5.PrivacyPolicy)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                is TermsItemV5.SKTPprovidePI -> {
                    val detailData = termsItemsMap.get(TermsItemV5.SKTPprovidePI)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                is TermsItemV5.KTLGTProvidePI -> {
                    val detailData = termsItemsMap.get(TermsItemV5.KTLGTProvidePI)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                is TermsItemV5.LGTONEProvidePI -> {
                    val detailData = termsItemsMap.get(TermsItemV5.LGTONEProvidePI)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }

                is TermsItemV5.KTONEProvidePI -> {
                    val detailData = termsItemsMap.get(TermsItemV5.KTONEProvidePI)
                    detailData?.let { data ->
                        data.forceReClauseVer = it.forceReClauseVer
                        changedTermsList.add(data)
                    }
                }
                else -> {}
            }
        }


        // Returns a read-only copy, so callers cannot add to the working list.
        return changedTermsList.toList()
    }


    /**
     * Assembles the sign-up list: the three base terms, the personal-information terms chosen by
     * telcoCd, then the three optional items. Codes are compared ignoring case, so "us001201"
     * matches like "US001201". "US001201" adds two carrier terms, for eight items in all.
     * "US001202" or "US001203" adds one, for seven. Any other code takes the final else branch and
     * also gives seven, with KTLGTProvidePI.
     */
    fun makeJoinTermsList(telcoCd: String): List<TermItemDetail> {
        Logger.log(tag, "makeJoinTermsList : ${telcoCd}")
        val termsItemsMap = makeAllTermsMap(context)
        val joinTermsList: MutableList<TermItemDetail> = mutableListOf()

        termsItemsMap.get(TermsItemV5.OneStore)?.let {
            joinTermsList.add(it)
        }

        termsItemsMap.get(TermsItemV5.OneStoreEBank)?.let {
            joinTermsList.add(it)
        }

        termsItemsMap.get(TermsItemV5.PrivacyPolicy)?.let {
            joinTermsList.add(it)
        }

        // carrier-specific personal information terms
        if (telcoCd.equals("US001201", true)) {
            // This code alone yields two carrier terms: SKTPprovidePI plus the same KTLGTProvidePI
            // entry that the fallback branch uses.
            termsItemsMap.get(TermsItemV5.SKTPprovidePI)?.let {
                joinTermsList.add(it)
            }
            termsItemsMap.get(TermsItemV5.KTLGTProvidePI)?.let {
                joinTermsList.add(it)
            }
        } else if (telcoCd.equals("US001202", true)) {
            termsItemsMap.get(TermsItemV5.LGTONEProvidePI)?.let {
                joinTermsList.add(it)
            }
        } else if (telcoCd.equals("US001203", true)) {
            termsItemsMap.get(TermsItemV5.KTONEProvidePI)?.let {
                joinTermsList.add(it)
            }
        } else {
            // Fallback for every unmatched code, so no sign-up list is ever without a
            // personal-information term.
            termsItemsMap.get(TermsItemV5.KTLGTProvidePI)?.let {
                joinTermsList.add(it)
            }
        }

        // Optional items always follow every essential term.
        termsItemsMap.get(TermsItemV5.PushReception)?.let {
            joinTermsList.add(it)
        }

        termsItemsMap.get(TermsItemV5.NightPushReception)?.let {
            joinTermsList.add(it)
        }

        termsItemsMap.get(TermsItemV5.AppExecuteAccess)?.let {
            joinTermsList.add(it)
        }

        return joinTermsList.toList()
    }
}
