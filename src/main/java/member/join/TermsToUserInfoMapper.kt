/*
 * Turns the checked state of UI term items into a UserInfoImpl of join policy agreements. A lookup
 * map keyed by term type feeds one setter call with a fixed list of ten flags.
 */
package member.join

import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.service.data.request.member.UserInfoImpl

/*
*   UI수행결과를 UserInfoImpl 객체로 변환합니다.
* */
class TermsToUserInfoMapper {
    fun toUserInfo(termsList: List<TermItemDetail>): UserInfoImpl {
        // If a term type appears more than once, associate keeps the last item, so a later
        // duplicate overrides the checked state of an earlier one.
        val checkedTermsMap = termsList.associate { it.termType to it.isChecked }

        return UserInfoImpl().apply {
            // A term type missing from the list is passed as false, so an empty list leaves all
            // ten agreements unchecked.
            setJoinPolicyAgreementOneStore(
                checkedTermsMap[TermsItemV5.OneStore] ?: false,
                checkedTermsMap[TermsItemV5.OneStoreEBank] ?: false,
                checkedTermsMap[TermsItemV5.PrivacyPolicy] ?: false,
                checkedTermsMap[TermsItemV5.SKTPprovidePI] ?: false,
                checkedTermsMap[TermsItemV5.KTLGTProvidePI] ?: false,
                checkedTermsMap[TermsItemV5.LGTONEProvidePI] ?: false,
                checkedTermsMap[TermsItemV5.KTONEProvidePI] ?: false,
                checkedTermsMap[TermsItemV5.PushReception] ?: false,
                checkedTermsMap[TermsItemV5.NightPushReception] ?: false,
                checkedTermsMap[TermsItemV5.AppExecuteAccess] ?: false
            )
        }
    }
}
