/*
 * Screen that shows changed store terms for re-agreement and reports the outcome to the caller as
 * an activity result. getIntent packs a ReAgreementDto and a RequestInfo rebuilt with the DTO's
 * eToken, and loadLaunchIntent reads both back into fields. Those fields feed the layout, the
 * analytics call in onResume and the terms request. Agreeing builds a TermsInfo list from the DTO
 * and sends it through UserManager.loadSetTerms, whose callback turns the reply into success or
 * error -202. Refusing, or pressing back, shows a notice whose confirm button reports error -208.
 */
package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.valralio.api.common.RequestInfo;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiAuthChangeAgreementLayout;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.TermsInfo;
import com.skt.skaf.OA00018282.R;

import java.util.ArrayList;

public class AuthChangeAgreementActivity extends BaseActivity {

    private static final String LOG_TAG = AuthChangeAgreementActivity.class.getSimpleName();

    private UiAuthChangeAgreementLayout mAuthChangeLayout = null;

    private ReAgreementDto mReAgreemntDto = null;
    private RequestInfo mRequestInfo = null;

    public static Intent getIntent(final Context context, final ReAgreementDto dto, final RequestInfo info) {
        Intent intent = new Intent(context, AuthChangeAgreementActivity.class);

        intent.putExtra("reAgreementDto", dto);
        // The stored request info is one that ServiceManager derives from the given info together
        // with dto.eToken, so a null dto throws here.
        intent.putExtra("request_info", ServiceManager.getInstance().createRequestInfo(info, dto.eToken));
        return intent;
    }

    @Override
    protected void loadLaunchIntent(Intent intent) {
        mReAgreemntDto = (ReAgreementDto) intent.getSerializableExtra("reAgreementDto");
        mRequestInfo = intent.getExtras().getParcelable("request_info");
    }

    /**
     * Loader callback for the terms update. A business error only shows its message and leaves the
     * screen open. No change and a false result both report -202; only a true result reports
     * success.
     */
    private UserManagerAuth.SetTermsDcl mSetTermsDcl = new UserManagerAuth.SetTermsDcl(mBaseCommonDataLoaderExceptionHandler) {

        @Override
        public void onServerResponseBizError(String msg) {
            OssLog.d(LOG_TAG, "onServerResponseBizError() " + msg);
            showInfoDialog(AuthChangeAgreementActivity.this, msg);
        }

        @Override
        public void onDataNotChanged() { // no param
            OssLog.d(LOG_TAG, "onDataNotChanged()");
            setResultFail(-202);
        }

        @Override
        public void onDataChanged(Boolean result) {
            OssLog.d(LOG_TAG, "onDataChanged() - " + result);
            if (result) {
                setResultOk();
            } else {
                setResultFail(-202);
            }
        }
    };

    private UiAuthChangeAgreementLayout.UserActionListener mMemberAgreementLayoutUserActionListener = new UiAuthChangeAgreementLayout.UserActionListener() {

        // Opens the given terms URL in CommonWebActivity with this screen's request info; an empty
        // title is passed instead of the title argument.
        @Override
        public void agreementView(String title, String url) {
            Intent intent = CommonWebActivity.getIntent(getApplicationContext(), mRequestInfo, "", url);
            startActivity(intent);
        }

        // Refusal does not end the screen at once; -208 is set only when the user confirms the
        // notice.
        @Override
        public void agreementDisAgree() {
            OssLog.d(LOG_TAG, "동의 안함 ");
            showInfoDialog(AuthChangeAgreementActivity.this, "",
                    getString(R.string.msg_dialog_need_onestore_agreement), new CommonAlarmPopup.UserActionListener() {

                        @Override
                        public void onClickConfirmBtn() {
                            setResultFail(-208);
                        }
                    });
        }

        @Override
        public void agreementAgree() {
            OssLog.d(LOG_TAG, "모두 동의하고 시작하기 ");
            doChangeTerms();
        }
    };

    private void initActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initLayout() {
        setContentView(R.layout.activity_auth_change_agree);

        // The full-screen animation view is handed to the base class as its loading view.
        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.commonAnimationFullScreen));

        LinearLayout mContentLayout = (LinearLayout) findViewById(R.id.area_content);

        mAuthChangeLayout = new UiAuthChangeAgreementLayout(this);
        mAuthChangeLayout.setUserActionListener(mMemberAgreementLayoutUserActionListener);
        // mReAgreemntDto must already be filled from the launch intent here, otherwise the layout
        // receives null.
        mAuthChangeLayout.setData(mReAgreemntDto);
        mContentLayout.addView(mAuthChangeLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs mRequestInfo from the launch intent; without the request_info extra this call
        // throws.
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly. It behaves like
     * refusing the terms and reports -208 only after the notice is confirmed.
     */
    @Override
    public void onBackPressed() {
        OssLog.d(LOG_TAG, "onBackPressed()");

        showInfoDialog(AuthChangeAgreementActivity.this, "",
                getString(R.string.msg_dialog_need_onestore_agreement), new CommonAlarmPopup.UserActionListener() {

                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-208);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OssLog.d(LOG_TAG, "onActivityResult() requestCode - " + requestCode + " resultCode - " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void doChangeTerms() {
        OssLog.d(LOG_TAG, "doChangeTerms()");

        // Each non-empty terms field of the DTO is a slash-separated string whose fifth segment is
        // sent as the agreed value. For example, "a/b/c/d/v2" splits into five parts and sends
        // "v2". A string with fewer than five segments, including one like "a/b/c/d/" whose
        // trailing empty part split drops, throws ArrayIndexOutOfBoundsException.
        final int TERM_ITEM_INDEX = 4;

        // One TermsInfo per non-empty field, added in the fixed order below; if every field is
        // empty the list sent is empty.
        ArrayList<TermsInfo> agreeList = new ArrayList<TermsInfo>();

        if (!TextUtils.isEmpty(mReAgreemntDto.onestore)) {
            String[] arrTemp = mReAgreemntDto.onestore.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.OneStore, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.privacyPolicy)) {
            String[] arrTemp = mReAgreemntDto.privacyPolicy.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.PrivacyPolicy, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.sktp_providePI)) {
            String[] arrTemp = mReAgreemntDto.sktp_providePI.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.SKTPprovidePI, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.providePI_O2KL)) {
            String[] arrTemp = mReAgreemntDto.providePI_O2KL.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.KTLGTProvidePI, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.providePI_K2LO)) {
            String[] arrTemp = mReAgreemntDto.providePI_K2LO.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.LGTONEProvidePI, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.providePI_L2KO)) {
            String[] arrTemp = mReAgreemntDto.providePI_L2KO.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.KTONEProvidePI, arrTemp[TERM_ITEM_INDEX]));
        }

        if (!TextUtils.isEmpty(mReAgreemntDto.ebankPolicy)) {
            String[] arrTemp = mReAgreemntDto.ebankPolicy.split("/");
            agreeList.add(new TermsInfo(CommonEnum.TermsItemV5.OneStoreEBank, arrTemp[TERM_ITEM_INDEX]));
        }

        OssLog.d(LOG_TAG, "doChangeTerms() - agreeList " + agreeList.toString());
        // The reply arrives in mSetTermsDcl, which sets the screen's result.
        UserManager.getInstance().loadSetTerms(mSetTermsDcl, mRequestInfo, agreeList);
    }

}
