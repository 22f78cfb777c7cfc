package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignParser2;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.PagedListState;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.TextResources;
import java.util.List;

/**
 * ApRewardCustomOfferWallLayout - 커스텀 오퍼월 레이아웃.
 * <p>
 * FrameLayout 기반의 오퍼월 레이아웃으로, 캠페인 목록 응답을 받아 목록을 갱신하고
 * 로드 결과를 {@link IViewTypeEventListener} 인터페이스를 통해 전달합니다.
 */
public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {

    private final String TAG;

    Context context;
    private Context appContext;

    private String apiPath;
    private RequestParams campaignTypeInfo;
    private Campaign adapter;

    TextResources config;

    private List allOffers;  // 전체 캠페인 리스트
    private String campaignTitle;
    private String defaultMessage;
    private int currentPage, maxNextPage, currentIndex;
    private boolean isLoadingPage, isCustomView, useIabEvent;
    private boolean hasMorePages;

    private IViewTypeEventListener eventListener;  // 이벤트 리스너

    private String nextCursor;
    private int scrollOffset;

    private LinearLayout bottomLayout;
    private LinearLayout headerLayout;

    private FrameLayout rootLayout;

    private int retryCount, tabIndex, selectedIndex;
    private TextView subtitleView;
    private boolean fallbackShown;
    private List campaignList;

    /**
     * 캠페인 목록 요청에 대한 서버 응답을 처리합니다.
     * <p>
     * 첫 페이지 응답 시 PreferenceStore를 갱신하고, 메인 스레드에서 응답을 파싱하여
     * 목록을 갱신하거나 오류 메시지를 표시한 뒤 리스너에 로드 완료를 알립니다.
     *
     * @param response 서버 응답 ApiResponse (null 가능)
     */
    private void onCampaignResponse(ApiResponse response) {

        // The preference refresh happens before posting and only for the first page, not for
        // paging requests.
        if (currentPage == 1) {
            PreferenceStore.getInstance()
                    .update(context);
        }

        // The response may arrive off the UI thread, so all parsing and view work is posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                boolean parseError = false;
                // Any previous message view is hidden first, so only the outcome of this response
                // shows.
                showMessageView("", false);

                // 화면 너비에 맞게 DisplayUtils 갱신

                if(isCustomView){
                    // The cast requires context to be an Activity whenever isCustomView is true.
                    // The width used is the root layout's current measured width.
                    DisplayUtils.setScreenWidth((Activity) context,rootLayout.getWidth());
                }else{
                    DisplayUtils.resetScreenWidth();
                }

                if (campaignTypeInfo != null) {
                    if (campaignTypeInfo.isBlocked() || campaignTypeInfo.isRestricted()) {
                        showNoticeDialog(config.unavailableMessage, config.confirmText, true);
                        showMessageView(config.unavailableMessage, true);
                        // Returning here skips the OnLoadedOfferWallPage notification. The
                        // listener hears nothing for a blocked or restricted campaign type.
                        return;
                    }
                }

                if (response != null && response.isError()) {
                    if (currentPage == 1)
                        showNoticeDialog(config.loadErrorMessage, config.confirmText, true);
                    else
                        showAlertDialog(config.loadMoreErrorMessage, config.alertButtonText, false);
                    // The inline error text appears only when no offers are held, so a failed load
                    // leaves an existing list visible.
                    if (allOffers == null || (allOffers != null && allOffers.size() == 0))
                        showMessageView(config.loadErrorMessage, true);
                } else if (response != null && response.getData() != null && response.getData().length() > 0) {
                    try {

                        PagedListState pageInfo = CampaignParser2.parsePageInfo(context, response.getData());

                        int resultCode = 0;
                        // When page info is missing or unsuccessful, resultCode stays 0 and
                        // maxNextPage and nextCursor keep their previous values.
                        if (pageInfo != null && pageInfo.isSuccess()) {
                            updateCampaignList(pageInfo.getCampaignList(), currentPage);
                            resultCode = pageInfo.getResultCode();
                            maxNextPage = pageInfo.getMaxPage();
                            nextCursor = pageInfo.getNextCursor();
                        }

                        ApLogger.log(context, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, 3);

                        // 다음 페이지가 없는 경우
                        if (currentPage >= maxNextPage) {
                            // Once currentPage reaches maxNextPage, this flag is set. Nothing in
                            // this method ever clears it.
                            isLoadingPage = true;
                        }

                        currentIndex = 0;

                        initApiUrls();

                        showTestModeLabel();
                        // A failure building the sub tabs is ignored, so the offer list still
                        // refreshes.
                        try {
                            if (currentPage == 1) {
                                campaignList = CampaignParser2.parseCampaignList(context, response.getData());
                                buildSubTabs();
                            }
                        } catch (Exception e) {
                        }

                        // A resultCode of 500 is the only case that passes true as the first
                        // refresh argument.
                        if (resultCode == 500) {
                            refreshOfferList(true, true);

                        } else {
                            refreshOfferList(false, true);
                        }

                        // The page counter only advances on the successful path. After a parse
                        // failure it stays put, so the next request asks for the same page again.
                        // For example, if page 2 fails, currentPage stays 2.
                        currentPage++;
                        dismissProgressDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                        parseError = true;
                    }

                } else {
                    parseError = true;
                }

                // This is set on every path that reaches here, whether or not the page parsed.
                hasMorePages = true;

                if (parseError == true) {

                    if (currentPage == 1) {
                        showNoticeDialog(config.loadErrorMessage, config.confirmText, true);
                        if (allOffers == null || (allOffers != null && allOffers.size() == 0))
                            showMessageView(config.loadErrorMessage, true);
                    } else {
                        // This already runs on the main thread. The nested post defers the empty
                        // view until the current message finishes.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                setEmptyViewVisible(true);
                            }
                        });
                    }
                    fallbackShown = true;
                    dismissProgressDialog();
                }

                // Every path except the blocked or restricted return ends by notifying the
                // listener, on both success and error.
                if (eventListener != null) {
                    eventListener.OnLoadedOfferWallPage();
                }
            }
        });
    }

    /**
     * 로드된 캠페인 목록을 allOffers에 반영합니다.
     * <p>
     * pageIndex가 1이면 기존 목록을 교체(리프레시),
     * 그 외에는 기존 목록에 추가(페이지네이션)합니다.
     *
     * @param list      서버에서 파싱된 캠페인 리스트
     * @param pageIndex 페이지 번호 (1이면 교체, 그 외에는 추가)
     */
    private void updateCampaignList(List list, int pageIndex) {

        try {

            // A null or empty result clears the list only on page 1. On later pages the already
            // loaded offers are kept.
            if (list == null) {

                if (allOffers != null) {
                    if (pageIndex == 1)
                        allOffers.clear();
                }

            } else if (list.size() > 0) {

                if (pageIndex == 1) {
                    if (allOffers != null)
                        allOffers.clear();
                    // Page 1 adopts the parsed list object itself. Later pages append into that
                    // same object, so the list returned by the parser is mutated.
                    allOffers = list;
                } else {
                    // With pageIndex above 1 and allOffers still null, this throws. The outer
                    // catch swallows it and the list stays unset.
                    allOffers.addAll(list);
                }

            } else {

                if (pageIndex == 1) {
                    if (allOffers != null)
                        allOffers.clear();
                }

            }

        } catch (Exception e) {

        }

    }

    public interface IViewTypeEventListener {
        void OnCompletedWebViewCampaign();

        void OnLoadedOfferWallPage();  // 오퍼월 페이지 로드 완료 통지
    }
}
